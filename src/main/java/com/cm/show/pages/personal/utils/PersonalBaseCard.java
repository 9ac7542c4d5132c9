package com.cm.show.pages.personal.utils;

/**
 * Base of the personal page cards. Cards of different types order by type; cards of one type are
 * ordered by compareCardContent.
 */
public abstract class PersonalBaseCard implements Comparable<PersonalBaseCard> {
    public PersonalBaseCard$CardType cardType;

    @Override
    public int compareTo(PersonalBaseCard another) {
        if (another != null && another.cardType != this.cardType && this.cardType != null && another.cardType != null) {
            return this.cardType.ordinal() < another.cardType.ordinal() ? -1 : 1;
        }
        return compareCardContent(another);
    }

    protected abstract int compareCardContent(PersonalBaseCard another);
}
