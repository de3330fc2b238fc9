/*
 * Enumerates thirteen categories of contact data, such as emails, phone numbers and groups.
 */
package contacts;

public enum ContactDataType {
    EMAILS,
    PHONE_NUMBERS,
    ADDRESS,
    WEBSITES,
    IM_ADDRESSES,
    SPECIAL_DATES,
    NOTES,
	RELATIONS,
    NICKNAME,
    ORGANIZATION,
    SIP,
	NAME_DATA,
    GROUPS;
}
