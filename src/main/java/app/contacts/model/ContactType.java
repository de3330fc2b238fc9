package app.contacts.model;

import android.content.Context;

public abstract class ContactType {
  public String name;
  public String label;
  public int typeCode;

  public ContactType() {
  }

  public ContactType(String name, String label) {
    this.name = name;
    // getTypeCode runs here, before any subclass field initializers, so it must not depend on
    // subclass fields.
    this.typeCode = getTypeCode();
    this.label = label;
  }

  public ContactType(Context context, String name, int typeCode) {
    this.name = name;
    // Codes that fail isValid are replaced by the subclass default.
    this.typeCode = isValid(typeCode) ? typeCode : getDefaultCode();
    this.label = describe(context, this.typeCode);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final ContactType that = (ContactType) o;

    if (typeCode != that.typeCode) return false;
    // This object's name and label must be non-null, or equals throws NullPointerException.
    if (!name.equals(that.name)) return false;
    return label.equals(that.label);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  /**
   * @return the default type code used for this type of contact.
   */
  public abstract int getTypeCode();

  /**
   * @return the default type code used for this contact.
   */
  public abstract int getDefaultCode();

  /**
   * Returns a type label for this contact.
   *
   * @param context      The context used to get the label.
   * @param customLabel  The type code to get the label for.
   */
  public abstract String describe(Context context, int customLabel);

  /**
   * Validates the provided type code for this contact.
   *
   * @param typeCode code to validate.
   */
  public abstract boolean isValid(int typeCode);
}
