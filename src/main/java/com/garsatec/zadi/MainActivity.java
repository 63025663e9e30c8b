/*
 * Entry activity in this package that inherits all behaviour from the aligames MainActivity.
 */
package com.garsatec.zadi;

public class MainActivity extends com.garsatec.zadi.aligames.MainActivity {

}
