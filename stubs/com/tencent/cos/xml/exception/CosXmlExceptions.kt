// Stand-in for the Tencent COS SDK's errors: on the client side (e.g. no connection) and from the
// service.
package com.tencent.cos.xml.exception

class CosXmlClientException(val errorCode: Int, message: String) : Exception(message)

class CosXmlServiceException(message: String) : Exception(message)
