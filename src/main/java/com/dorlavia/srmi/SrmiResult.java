package com.dorlavia.srmi;

import java.io.Serializable;

/**
 * Holds a call's reply token, its value and a resultClass string. No code here assigns them, so
 * they carry whatever deserialisation fills in, and toString leaves out resultClass.
 */
public class SrmiResult<T> implements Serializable {

    private static final long serialVersionUID = 7194152603208359484L;

    private String token;
    private T result;
    private String resultClass;

    public final T getResult() {
        return result;
    }

    @Override
    public final String toString() {
        return SrmiResult.class.getSimpleName() + "{token=" + token + ", result=" + result + "}";
    }

}
