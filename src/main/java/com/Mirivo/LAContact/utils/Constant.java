/*
 * Holds the web-service base address as one shared, mutable static string.
 */
package com.Mirivo.LAContact.utils;

public class Constant {

    public static String BASE_URL = "https://www.sample-host.example/Web_services/";

}
