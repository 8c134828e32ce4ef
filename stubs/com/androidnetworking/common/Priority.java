// Stand-in for Fast Android Networking com.androidnetworking.common.Priority (request priority; OkHttp here runs every request as it comes).
package com.androidnetworking.common;

public enum Priority {
    HIGH,
    IMMEDIATE
}
