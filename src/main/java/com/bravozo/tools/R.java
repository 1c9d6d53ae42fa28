package com.bravozo.tools;

public final class R {
    private R() {}
}
