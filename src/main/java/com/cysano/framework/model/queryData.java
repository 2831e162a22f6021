/*
 * Serializable holder for one list of queryArray entries, stored by reference and null until set.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class queryData implements Serializable {

    private List<queryArray> array;

    public List<queryArray> getArray() {
        return array;
    }

    public void setArray(List<queryArray> array) {
        this.array = array;
    }

}
