package com.kzowbj;

/** Stand-in for the code protector's loader: it registers nothing. */
public final class AqYZsvBGRPQ {
	public static void classesab0(int index) {
	}
}
