package org.cocos2dx.lib;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int done = 2131427329;
        public static int next = 2131427357;
        public static int go = 2131427330;
        public static int search = 2131427358;
        public static int send = 2131427359;
    }
}
