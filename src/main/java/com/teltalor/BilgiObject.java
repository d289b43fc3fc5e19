/*
 * Holds one item's id, text, like count and category code as plain mutable fields, each with a
 * getter and setter, and does no checking or conversion.
 */
package com.teltalor;

public class BilgiObject {

    private int bilgiId;
    private String bilgi;
    private int begeni;
    /**
     * Numeric category code, the same kind of value that kategoriStringGetir turns into a label.
     */
    private int kategori;




    public int getBilgiId() {
        return bilgiId;
    }

    public void setBilgiId(int bilgiId) {
        this.bilgiId = bilgiId;
    }

    public String getBilgi() {
        return bilgi;
    }

    public void setBilgi(String bilgi) {
        this.bilgi = bilgi;
    }

    public int getBegeni() {
        return begeni;
    }

    public void setBegeni(int begeni) {
        this.begeni = begeni;
    }

    public int getKategori() {
        return kategori;
    }

    public void setKategori(int kategori) {
        this.kategori = kategori;
    }
}
