// Stand-in for Baidu location's LocationClientOption (not served by any registry); the stand-in
// LocationClient needs no settings.
package com.baidu.location;

/**
 * The body is empty here, whereas the Baidu class has setters such as setOpenGps and setScanSpan.
 */
public class LocationClientOption {
}
