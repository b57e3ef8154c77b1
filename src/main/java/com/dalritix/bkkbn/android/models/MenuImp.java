package com.dalritix.bkkbn.android.models;

/**
 * A dashboard menu entry, the element type of an ImpActivity field that is never filled, so it
 * carries no fields.
 */
public class MenuImp {
}
