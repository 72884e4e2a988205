package com.example.kj_frameforandroid.widget;

public class Snippet {

	/**
	 * Empty entry point; running it does nothing and touches no Android classes.
	 */
	public static void main(String[] args) {
	}
}
