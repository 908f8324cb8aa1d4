/*
 * Pairs an Int icon value with a name string, both fixed at construction.
 */
package com.vallalix.app.bean

class AppMineGridBean(val icon: Int, val name: String)
