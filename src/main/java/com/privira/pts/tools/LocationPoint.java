/*
 * Serializable holder for a place's coordinates and address parts, all stored as strings.
 */
package com.privira.pts.tools;

import java.io.Serializable;

public class LocationPoint implements Serializable{

    public String latitude;
    public String longitude;
    public String name;
    public String address;
    public String city;
    public String district;
}
