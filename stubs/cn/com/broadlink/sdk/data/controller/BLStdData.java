package cn.com.broadlink.sdk.data.controller;

import java.util.ArrayList;

/**
 * Stand-in for the vendor device SDK (not served): standard device data, params[i] pairs with
 * vals[i] (a list of values; the first one is the value of the param).
 */
public class BLStdData {

    private ArrayList<String> params = new ArrayList<>();

    private ArrayList<ArrayList<Value>> vals = new ArrayList<>();

    public ArrayList<String> getParams() {
        return params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public ArrayList<ArrayList<Value>> getVals() {
        return vals;
    }

    public void setVals(ArrayList<ArrayList<Value>> vals) {
        this.vals = vals;
    }

    public static class Value<T> {

        private T val;

        private int idx = 1;

        public Value() {
        }

        public Value(T val) {
            this.val = val;
        }

        public T getVal() {
            return val;
        }

        public void setVal(T val) {
            this.val = val;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }
    }
}
