package com.fensator.app.bean

import java.io.Serializable

/**
 * 收货地址; the first commit only carries it inside AddressBean / AddressListBean and reads no field.
 */
class Address : Serializable
