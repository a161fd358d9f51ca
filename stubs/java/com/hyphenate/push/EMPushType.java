// Stand-in for Easemob push: the push channel a push error belongs to
package com.hyphenate.push;

public enum EMPushType { FCM, MIPUSH, HMSPUSH, MEIZUPUSH, OPPOPUSH, VIVOPUSH, NORMAL }
