package app.common.enums

/** 서비스 종류. */
enum class ServiceType { EMAIL, EAS, CONTACTS, CALENDAR, BOARD }
