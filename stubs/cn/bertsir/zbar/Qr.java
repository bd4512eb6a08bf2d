/*
 * Stand-in for the QrCodeScan library (cn.bertsir.zbar), which no registry here serves.
 * Only what QRCodeUtil calls: the result of a scan.
 */
package cn.bertsir.zbar;

public class Qr {
    public static class ScanResult {
        private final String content;

        public ScanResult(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
