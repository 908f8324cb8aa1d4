package com.vallalix.estate.utils

/**
 * Keeps a video player's view and the screen in portrait when it goes full screen. The details
 * screen declares one but never creates it.
 */
class PortraitWhenFullScreenController
