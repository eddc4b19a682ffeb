/*
 * Shares app-wide data through static fields, each null until code assigns it.
 */
package com.talleren;

import com.talleren.model.Item;

import java.util.ArrayList;

public class MenuData {
    public static String quizJson;
    public static ArrayList<Item> items;
    public static ArrayList<String> marvelHeroes;
    public static ArrayList<String> dcHeroes;
}
