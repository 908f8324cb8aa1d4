package com.vallalix.app.bean

/**
 * Element of AppModuleBean; no screen reads its fields.
 */
class AppModule
