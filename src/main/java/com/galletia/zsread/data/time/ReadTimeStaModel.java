package com.galletia.zsread.data.time;

import com.google.gson.annotations.SerializedName;

/**
 * Read-statistics model whose ten counters are bound to JSON keys through Gson's SerializedName
 * and exposed only through getters. All fields are primitive, so a key absent from the JSON leaves
 * that counter at zero. The class has no setters, so the shared Empty instance keeps its zero
 * values through the methods shown here.
 */
public class ReadTimeStaModel {
    /**
     * Each SerializedName matches its field name, so renaming a field leaves the JSON key
     * unchanged.
     */
    @SerializedName("audioTimeTotal")
    private long audioTimeTotal;

    @SerializedName("cloudBookTotal")
    private int cloudBookTotal;

    @SerializedName("readBookTotal")
    private int readBookTotal;

    @SerializedName("readBookTotalYear")
    private int readBookTotalYear;

    @SerializedName("readDayTotal")
    private int readDayTotal;

    @SerializedName("readLineTotal")
    private int readLineTotal;

    /**
     * readRecordTotal, readTimeTotal and audioTimeTotal are long; the other counters are int.
     */
    @SerializedName("readRecordTotal")
    private long readRecordTotal;

    @SerializedName("readTagTotal")
    private int readTagTotal;

    @SerializedName("readThoughtTotal")
    private int readThoughtTotal;

    @SerializedName("readTimeTotal")
    private long readTimeTotal;

    public long getAudioTimeTotal() {
        return audioTimeTotal;
    }

    public int getCloudBookTotal() {
        return cloudBookTotal;
    }

    public int getReadBookTotal() {
        return readBookTotal;
    }

    public int getReadBookTotalYear() {
        return readBookTotalYear;
    }

    public int getReadDayTotal() {
        return readDayTotal;
    }

    public int getReadLineTotal() {
        return readLineTotal;
    }

    public long getReadRecordTotal() {
        return readRecordTotal;
    }

    public int getReadTagTotal() {
        return readTagTotal;
    }

    public int getReadThoughtTotal() {
        return readThoughtTotal;
    }

    public long getReadTimeTotal() {
        return readTimeTotal;
    }

    @Override
    public String toString() {
        // Prints only four of the ten counters.
        return "ReadTimeStaModel{" +
                "readBookTotal=" + readBookTotal +
                ", readTimeTotal=" + readTimeTotal +
                ", audioTimeTotal=" + audioTimeTotal +
                ", readRecordTotal=" + readRecordTotal +
                '}';
    }

    /**
     * Shared instance whose counters are all zero, built by the default constructor.
     */
    public static final ReadTimeStaModel Empty = new ReadTimeStaModel();
}
