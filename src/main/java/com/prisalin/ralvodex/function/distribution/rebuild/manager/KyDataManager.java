package com.prisalin.ralvodex.function.distribution.rebuild.manager;

/**
 * Declares an empty class with no fields or methods.
 */
public class KyDataManager {

}
