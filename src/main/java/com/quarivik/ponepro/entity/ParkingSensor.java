/*
 * Holds the parking_sensor_sensitity value taken from a JSON object, the same key
 * CommandSocket.setParkingSensorSensitity sends as its type; a missing key yields an empty string.
 */
package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class ParkingSensor {

    public String parking_sensor_sensitity;

    public String getParking_sensor_sensitity() {
        return parking_sensor_sensitity;
    }

    public void setParking_sensor_sensitity(String parking_sensor_sensitity) {
        this.parking_sensor_sensitity = parking_sensor_sensitity;
    }

    public ParkingSensor(JSONObject jsonObject) {
        this.parking_sensor_sensitity = jsonObject.optString("parking_sensor_sensitity");
    }


}
