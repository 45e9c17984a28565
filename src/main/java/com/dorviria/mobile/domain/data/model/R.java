package com.dorviria.mobile.domain.data.model;

public final class R {

    public static final class string {
        public static final int app_name = 2131755041;

        private string() {
        }
    }

    private R() {
    }
}
