/*
 * Holds one saved place as the four strings of a history line, in file order: title, address, time
 * and date. UserHistory builds one per line from the split parts, and time and date keep
 * savePlace's HH:mm and dd/MM/yyyy forms.
 */
package com.telsator.locateme;

/**
 * One saved place of the history: the user's title, the address, and the time and date it was saved.
 */
public class HistoryData {
    private String title;
    private String address;
    private String time;
    private String date;

    public HistoryData(String title, String address, String time, String date) {
        this.title = title;
        this.address = address;
        this.time = time;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }
}
