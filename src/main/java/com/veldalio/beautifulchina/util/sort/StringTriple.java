/*
 * Holds three public strings, each starting empty rather than null.
 */
package com.veldalio.beautifulchina.util.sort;

public class StringTriple {
    public String first = "";
    public String second = "";
    public String third = "";
}
