/*
 * Named list of string values; constructor starts both empty, not null.
 */
package com.talleren.model;

import java.util.ArrayList;

public class Item {
    public String name;
    public ArrayList<String> values;

    public Item() {
        this.name = "";
        this.values = new ArrayList<>();
    }

}
