// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi.search.poi;

/** Indoor places; this app never asks for them. */
public class PoiIndoorResult {
}
