/*
 * Lets one films list hold films and ads, telling them apart by an int type.
 */
package com.quasalor.mobile.core.model;

/**
 * An entry of a films list: 1 is a film, 2 is an ad.
 */
public interface FilmsListItem {

    int getItemType();
}
