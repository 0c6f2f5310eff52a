package com.dorrovik.crazytrain.trainingdiary2.otherClasses;

import java.util.List;

/**
 * Builds a list of values for a name, which the fillers here treat as a table name.
 */
public interface ListFiller<T> {
    public List<T> fill(String name);
}
