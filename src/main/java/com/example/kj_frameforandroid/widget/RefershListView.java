package com.example.kj_frameforandroid.widget;

/**
 * Has no fields or methods; it adds nothing beyond Object.
 */
public class RefershListView {
}
