/*
 * Holds the g_sensor_sensitity value read from a JSON object, matching the type sent by
 * CommandSocket.setSensorSensitity; an absent key gives an empty string.
 */
package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class SensorSensitity {
    public String g_sensor_sensitity;

    public String getG_sensor_sensitity() {
        return g_sensor_sensitity;
    }

    public void setG_sensor_sensitity(String g_sensor_sensitity) {
        this.g_sensor_sensitity = g_sensor_sensitity;
    }

    public SensorSensitity(JSONObject jsonObject) {
       this.g_sensor_sensitity = jsonObject.optString("g_sensor_sensitity");
    }

}
