/*
 * Holds one nearby place from a search: its address, name and coordinates, set once in the
 * constructor and read back only through the getters.
 */
package com.telsator.locateme;

public class NearByDetails {
    private String addr;
    private String name;
    private double lat;
    private double lng;
    public NearByDetails(String addr,String name,double lat,double lng)
    {
        this.addr=addr;
        this.name=name;
        this.lat=lat;
        this.lng=lng;
    }
    public String getAddr()
    {
        return addr;
    }
    public String getName(){
        return name;
    }
    public double getLat()
    {
        return lat;
    }
    public double getLng(){
        return lng;
    }

}
