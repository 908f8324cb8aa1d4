package com.fensator.app.bean

import java.io.Serializable

/**
 * 收货地址; AddressBean / AddressListBean carry it and no field of it is read.
 */
class Address : Serializable
