/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, an outside map service not rebuilt here),
 * written for this project from its call sites: the map view is a plain View, and the map object
 * only keeps its status and location layer so the app (and a test) can read them.
 */
package com.baidu.mapapi.map;

/** The user's own position as the map's location layer shows it. */
public final class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final float direction;

    MyLocationData(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }

    public static final class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        /** Heading, clockwise, 0 to 360 degrees. */
        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, accuracy, direction);
        }
    }
}
