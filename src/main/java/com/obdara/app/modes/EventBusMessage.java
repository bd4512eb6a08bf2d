/*
 * Carries a payload as a raw Map so each message kind can use its own keys; the getter and setter
 * hand over the same map without copying.
 */
package com.obdara.app.modes;

import java.util.Map;

/**
 * EventBus消息，flag1区分消息类型
 */
public class EventBusMessage {
    public String flag1;
    private Map mapData;

    public Map getMapData() {
        return mapData;
    }

    public void setMapData(Map mapData) {
        this.mapData = mapData;
    }
}
