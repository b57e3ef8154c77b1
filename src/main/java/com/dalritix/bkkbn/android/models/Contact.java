package com.dalritix.bkkbn.android.models;

/**
 * A phone contact, the value type of BaseActivity.myContactsResult. Nothing in the app builds or
 * reads one, so it carries no fields.
 */
public class Contact {
}
