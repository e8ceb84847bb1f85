/*
 * Holds the company data in static fields shared across the process: letters, one list of names
 * per letter paired by index, and the hot companies. Getters return the stored lists themselves,
 * so changes made through them are seen everywhere. Setters replace the lists outright.
 */
package org.tortedex.com.list.company;

import java.util.ArrayList;

/**
 * 快递公司列表数据：AlphaModule stores them, CompanyActivity shows them.
 */
public class GeneratorDatas {
    private static ArrayList<String> sLetters = new ArrayList<>();
    private static ArrayList<ArrayList<String>> sLists = new ArrayList<>();
    private static ArrayList<String> sHotExpresses = new ArrayList<>();

    public static ArrayList<String> getLetters() {
        return sLetters;
    }

    public static void setLetters(ArrayList<String> letters) {
        sLetters = letters;
    }

    public static ArrayList<ArrayList<String>> getLists() {
        return sLists;
    }

    public static void setLists(ArrayList<ArrayList<String>> lists) {
        sLists = lists;
    }

    public static ArrayList<String> getHotExpresses() {
        return sHotExpresses;
    }

    public static void setHotExpresses(ArrayList<String> hotExpresses) {
        sHotExpresses = hotExpresses;
    }
}
