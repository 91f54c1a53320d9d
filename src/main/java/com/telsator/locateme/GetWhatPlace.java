/*
 * Holds the data for one place row, fixed at construction: the address text, a drawable resource
 * id (MainActivity passes R.drawable.placeholder) and the latitude and longitude the row was made
 * from.
 */
package com.telsator.locateme;

/**
 * One place listed on the main screen: its address, an image resource id and its position.
 */
public class GetWhatPlace {
    private String name;
    private int image;
    private double lat;
    private double lon;

    public GetWhatPlace(String name, int image, double lat, double lon) {
        this.name = name;
        this.image = image;
        this.lat = lat;
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
