package com.dorrovik.crazytrain.trainingdiary2.otherClasses;

import java.util.List;

/**
 * Builds a list of values for an exercise, given by its name.
 */
public interface ListFiller<T> {
    public List<T> fill(String name);
}
