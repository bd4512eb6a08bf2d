/*
 * Stand-in for the QrCodeScan library (cn.bertsir.zbar), which no registry here serves.
 * Only the setters that QRCodeUtil calls, under its names; each keeps its value in the QrConfig that a() builds.
 * Where the caller does not show what a value means, the field is named after its setter.
 */
package cn.bertsir.zbar;

/**
 * Holds scanner settings as public fields; Builder writes each setter's value into the one
 * QrConfig it owns and returns itself for chaining, and a() hands back that same object, so setter
 * calls made after a() still change a config already returned.
 */
public class QrConfig {
    public String hintText;
    public String titleText;
    public int cornerColor;
    public int lineColor;
    public int lineSpeed;
    public int titleBackgroundColor;
    public int valueD, valueE, valueF;
    public boolean optionA, optionB, optionC, optionD, optionE, optionF, optionG, optionH;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public QrConfig a() {
            return config;
        }

        public Builder a(String value) {
            config.hintText = value;
            return this;
        }

        public Builder b(String value) {
            config.titleText = value;
            return this;
        }

        public Builder a(int value) {
            config.cornerColor = value;
            return this;
        }

        public Builder b(int value) {
            config.lineColor = value;
            return this;
        }

        public Builder c(int value) {
            config.lineSpeed = value;
            return this;
        }

        public Builder g(int value) {
            config.titleBackgroundColor = value;
            return this;
        }

        public Builder d(int value) {
            config.valueD = value;
            return this;
        }

        public Builder e(int value) {
            config.valueE = value;
            return this;
        }

        public Builder f(int value) {
            config.valueF = value;
            return this;
        }

        public Builder a(boolean value) {
            config.optionA = value;
            return this;
        }

        public Builder b(boolean value) {
            config.optionB = value;
            return this;
        }

        public Builder c(boolean value) {
            config.optionC = value;
            return this;
        }

        public Builder d(boolean value) {
            config.optionD = value;
            return this;
        }

        public Builder e(boolean value) {
            config.optionE = value;
            return this;
        }

        public Builder f(boolean value) {
            config.optionF = value;
            return this;
        }

        public Builder g(boolean value) {
            config.optionG = value;
            return this;
        }

        public Builder h(boolean value) {
            config.optionH = value;
            return this;
        }
    }
}
