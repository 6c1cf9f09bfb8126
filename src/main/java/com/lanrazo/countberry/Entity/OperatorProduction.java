/*
 * Holds one operator's production tally: counts of items grouped as correct, repeated, underweight
 * and overweight, plus a kilogram figure for each group, keyed by the operator's DNI and name. One
 * constructor fills every field from a JSON object with Spanish keys. The other takes only the
 * identity and the counts, leaving all kilogram fields at 0.0. After construction the values are
 * plain mutable properties, with no checks that tie the counts and weights together.
 */
package com.lanrazo.countberry.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatorProduction {
    private String operatorDni;
    private String operatorNombre;
    private int total;
    private int corrects;
    private int repeated;
    private int underWeight;
    private int overWeight;

    /**
     * The kilogram totals parallel the counts above and are set only by the JSON constructor or by
     * the setters.
     */
    private double totalKg;
    private double correctsKg;
    private double repeatedKg;
    private double underWeightKg;
    private double overWeightKg;

    /**
     * Reads all twelve keys with the strict org.json getters, so a missing key or a value that
     * cannot be converted throws JSONException and no object is produced, never a partially filled
     * one.
     */
    public OperatorProduction(JSONObject operatorProduction) throws JSONException {
        operatorDni = operatorProduction.getString("operadorDni");
        operatorNombre = operatorProduction.getString("operadorNombre");
        // The Spanish keys map onto the fields in pairs: correctos to corrects, repetidos to
        // repeated, bajoPeso to underWeight and sobrePeso to overWeight, and the same names ending
        // in Kg for the weights.
        total = operatorProduction.getInt("total");
        corrects = operatorProduction.getInt("correctos");
        repeated = operatorProduction.getInt("repetidos");
        underWeight = operatorProduction.getInt("bajoPeso");
        overWeight = operatorProduction.getInt("sobrePeso");
        totalKg = operatorProduction.getDouble("totalKg");
        correctsKg = operatorProduction.getDouble("correctosKg");
        repeatedKg = operatorProduction.getDouble("repetidosKg");
        underWeightKg = operatorProduction.getDouble("bajoPesoKg");
        overWeightKg = operatorProduction.getDouble("sobrePesoKg");
    }

    /**
     * Builds a record without weights: the five kilogram fields keep their default 0.0 until set
     * separately, so getTotalKg on such an object returns 0.0 rather than failing.
     */
    public OperatorProduction(String operatorDni, String operatorNombre, int total, int corrects, int repeated, int underWeight, int overWeight) {
        this.operatorDni = operatorDni;
        this.operatorNombre = operatorNombre;
        this.total = total;
        this.corrects = corrects;
        this.repeated = repeated;
        this.underWeight = underWeight;
        this.overWeight = overWeight;
    }

    public String getOperatorDni() {
        return operatorDni;
    }

    public void setOperatorDni(String operatorDni) {
        this.operatorDni = operatorDni;
    }

    public String getOperatorNombre() {
        return operatorNombre;
    }

    public void setOperatorNombre(String operatorNombre) {
        this.operatorNombre = operatorNombre;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCorrects() {
        return corrects;
    }

    public void setCorrects(int corrects) {
        this.corrects = corrects;
    }

    public int getRepeated() {
        return repeated;
    }

    public void setRepeated(int repeated) {
        this.repeated = repeated;
    }

    public int getUnderWeight() {
        return underWeight;
    }

    public void setUnderWeight(int underWeight) {
        this.underWeight = underWeight;
    }

    public int getOverWeight() {
        return overWeight;
    }

    public void setOverWeight(int overWeight) {
        this.overWeight = overWeight;
    }

    public double getTotalKg() {
        return totalKg;
    }

    public void setTotalKg(double totalKg) {
        this.totalKg = totalKg;
    }

    public double getCorrectsKg() {
        return correctsKg;
    }

    public void setCorrectsKg(double correctsKg) {
        this.correctsKg = correctsKg;
    }

    public double getRepeatedKg() {
        return repeatedKg;
    }

    public void setRepeatedKg(double repeatedKg) {
        this.repeatedKg = repeatedKg;
    }

    public double getUnderWeightKg() {
        return underWeightKg;
    }

    public void setUnderWeightKg(double underWeightKg) {
        this.underWeightKg = underWeightKg;
    }

    public double getOverWeightKg() {
        return overWeightKg;
    }

    public void setOverWeightKg(double overWeightKg) {
        this.overWeightKg = overWeightKg;
    }
}
