/*
 * Read-only category pair, filled by deserialization; a caller needing the numeric id parses key,
 * for example "12" to 12.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A store category from loadCategories: key is its numeric id as a string, value its name.
 */
public class CategoriesBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
