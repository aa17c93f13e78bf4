/*
 * Holds one schedule record as strings: four temperatures, up to four heating start/end slots for
 * each day of the week, and eight holiday periods with a temperature each, plus a pin, a
 * kindersicherung value and two mode flags. containsEmpty checks that every schedule field is
 * present and then derives both flags from the slot values. prepareToBeSaved works the other way
 * and rewrites the slots so they agree with the flags. rebuildEntries and rebuildDetails turn the
 * record into two index-aligned lists of labels and values. The *WithIntent methods read or write
 * one slot by a "header-item" key built from those labels, and getColumns/getValues produce
 * aligned database column and value arrays.
 */
package com.dorsalia.europrog.app;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelComet implements Serializable {

    /**
     * Marked transient, so Java serialization does not carry it, and an instance read back from a
     * stream has a null context until setContext is called. Every method that resolves a string
     * resource dereferences it: rebuildEntries, all *WithIntent methods, and
     * prepareStringForDatabase (and through it getValues). Set it before any of these runs.
     */
    private transient Context context;

    /**
     * The only way to reattach a context after deserialization. The constructor is the only other
     * place that assigns the field.
     */
    public void setContext(Context context) {this.context = context;}

    /**
     * Only the context is assigned. Every schedule field starts null and both flags start false.
     * Until the fields are filled, containsEmpty returns true, and getValues or a direct call to
     * checkForIndividuelleZeiten or checkForVierZeiten would throw NullPointerException on the
     * first null field.
     */
    public ModelComet(Context context) {
        this.context = context;
    }

    // Private Datenfelder entsprechend der Profil-Tabelle in der Datenbank
    private Integer id;
    /**
     * Read only through its accessor and canGetID. containsEmpty does not test it, so a record can
     * pass that check with no version.
     */
    private String version;
    /**
     * Paired with version in canGetID: both must be non-null before that method reports true.
     */
    private String btidentifier;
    private String titel;
    /**
     * Not part of either column array in getColumns and not checked by containsEmpty, so getValues
     * never writes it.
     */
    private Integer fk_roomid;
    /**
     * Required non-null by containsEmpty and shown in rebuildDetails. It has no entry in either
     * column array, so getValues never carries it to the database.
     */
    private String datum;
    /**
     * Compared by confirmPin with String.equals, so a match must be exact and case-sensitive.
     * containsEmpty requires it, but neither value array includes it, and rebuildDetails shows a
     * blank instead of it.
     */
    private String pin;
    /**
     * When false, the schedule is kept in weekday/weekend form. Monday's slots stand for Tuesday
     * through Friday and Saturday's stand for Sunday, and prepareToBeSaved copies them over.
     * checkForIndividuelleZeiten recomputes the flag by comparing the days.
     */
    private boolean individuelleZeiten;
    /**
     * When false, only slots 1 and 2 of each day are in use, and prepareToBeSaved forces slots 3
     * and 4 to "00:00". checkForVierZeiten sets it true as soon as any of those slots holds a
     * different string.
     */
    private boolean vierZeiten;
    /**
     * Passed to getValues exactly as held, without the stripping that prepareStringForDatabase
     * applies to temperatures and times. rebuildDetails lists it after the two flag values.
     */
    private String kindersicherung;

    /**
     * Temperatures are held as display text. getValues strips spaces, colons and the
     * string_gradCelsius resource text from spar, komfort and offset before writing.
     * aktuelleTemperatur appears in rebuildDetails but has no column, so it is never written.
     */
    private String komfortTemperatur;
    private String sparTemperatur;
    private String aktuelleTemperatur;
    private String offsetTemperatur;

    /**
     * Each day has four start/end pairs of time strings. "00:00" counts as an unused slot in
     * checkForVierZeiten and prepareToBeSaved. getValues removes the colon, so a slot holding
     * "06:30" is written as "0630".
     */
    private String montag_start1;
    private String montag_start2;
    private String montag_start3;
    private String montag_start4;
    private String montag_ende1;
    private String montag_ende2;
    private String montag_ende3;
    private String montag_ende4;
    private String dienstag_start1;
    private String dienstag_start2;
    private String dienstag_start3;
    private String dienstag_start4;
    private String dienstag_ende1;
    private String dienstag_ende2;
    private String dienstag_ende3;
    private String dienstag_ende4;
    private String mittwoch_start1;
    private String mittwoch_start2;
    private String mittwoch_start3;
    private String mittwoch_start4;
    private String mittwoch_ende1;
    private String mittwoch_ende2;
    private String mittwoch_ende3;
    private String mittwoch_ende4;
    private String donnerstag_start1;
    private String donnerstag_start2;
    private String donnerstag_start3;
    private String donnerstag_start4;
    private String donnerstag_ende1;
    private String donnerstag_ende2;
    private String donnerstag_ende3;
    private String donnerstag_ende4;
    private String freitag_start1;
    private String freitag_start2;
    private String freitag_start3;
    private String freitag_start4;
    private String freitag_ende1;
    private String freitag_ende2;
    private String freitag_ende3;
    private String freitag_ende4;
    private String samstag_start1;
    private String samstag_start2;
    private String samstag_start3;
    private String samstag_start4;
    private String samstag_ende1;
    private String samstag_ende2;
    private String samstag_ende3;
    private String samstag_ende4;
    private String sonntag_start1;
    private String sonntag_start2;
    private String sonntag_start3;
    private String sonntag_start4;
    private String sonntag_ende1;
    private String sonntag_ende2;
    private String sonntag_ende3;
    private String sonntag_ende4;

    /**
     * Eight holiday periods, each with a start, an end and a temperature. In getValues only the
     * temperature goes through prepareStringForDatabase; start and end are written exactly as
     * held, spaces and colons included.
     */
    private String urlaub1_start;
    private String urlaub1_ende;
    private String urlaub1_temp;
    private String urlaub2_start;
    private String urlaub2_ende;
    private String urlaub2_temp;
    private String urlaub3_start;
    private String urlaub3_ende;
    private String urlaub3_temp;
    private String urlaub4_start;
    private String urlaub4_ende;
    private String urlaub4_temp;
    private String urlaub5_start;
    private String urlaub5_ende;
    private String urlaub5_temp;
    private String urlaub6_start;
    private String urlaub6_ende;
    private String urlaub6_temp;
    private String urlaub7_start;
    private String urlaub7_ende;
    private String urlaub7_temp;
    private String urlaub8_start;
    private String urlaub8_ende;
    private String urlaub8_temp;

    // Getters
    public Integer getId() {
        // Null until setId is called; hasItsID reports exactly that state.
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getBtidentifier() {
        return btidentifier;
    }

    public String getTitel() {
        return titel;
    }

    public Integer getFk_roomid() {
        return fk_roomid;
    }

    public String getDatum() {
        return datum;
    }

    public String getPin() { return pin; }

    /**
     * Reflects whichever came last: a containsEmpty or checkForIndividuelleZeiten call, or
     * setIndividuelleZeiten. Editing slots does not update it by itself.
     */
    public boolean getIndividuelleZeiten() {
        return individuelleZeiten;
    }

    /**
     * Like the other flag, it changes only through setVierZeiten, checkForVierZeiten or
     * containsEmpty, never as a side effect of writing a slot.
     */
    public boolean getVierZeiten() {
        return vierZeiten;
    }

    /**
     * Returned as stored. rebuildDetails places this same value opposite the
     * setting_kindersicherung label.
     */
    public String getKindersicherung() {
        return kindersicherung;
    }

    /**
     * Returns the raw display text. The stripped form is produced only inside getValues, never
     * stored back into the field.
     */
    public String getKomfortTemperatur() {
        return komfortTemperatur;
    }

    public String getSparTemperatur() {
        return sparTemperatur;
    }

    /**
     * Exposed here and in rebuildDetails only. No column name exists for it, so database writes
     * through getValues omit it.
     */
    public String getAktuelleTemperatur() {
        return aktuelleTemperatur;
    }

    public String getOffsetTemperatur() {
        return offsetTemperatur;
    }

    /**
     * While individuelleZeiten is false, Monday's slots stand for the whole working week.
     * getTimeWithIntent and rebuildDetails both read Monday for the weekday block, and
     * prepareToBeSaved copies Monday outward.
     */
    public String getMontag_start1() {
        return montag_start1;
    }

    public String getMontag_start2() {
        return montag_start2;
    }

    public String getMontag_start3() {
        return montag_start3;
    }

    public String getMontag_start4() {
        return montag_start4;
    }

    public String getMontag_ende1() {
        return montag_ende1;
    }

    public String getMontag_ende2() {
        return montag_ende2;
    }

    public String getMontag_ende3() {
        return montag_ende3;
    }

    public String getMontag_ende4() {
        return montag_ende4;
    }

    /**
     * With individuelleZeiten false, this equals Monday's value only after prepareToBeSaved has
     * run. Before that it may still hold an older time.
     */
    public String getDienstag_start1() { return dienstag_start1; }

    public String getDienstag_start2() {
        return dienstag_start2;
    }

    public String getDienstag_start3() {
        return dienstag_start3;
    }

    public String getDienstag_start4() {
        return dienstag_start4;
    }

    public String getDienstag_ende1() {
        return dienstag_ende1;
    }

    public String getDienstag_ende2() {
        return dienstag_ende2;
    }

    public String getDienstag_ende3() {
        return dienstag_ende3;
    }

    public String getDienstag_ende4() {
        return dienstag_ende4;
    }

    public String getMittwoch_start1() {
        return mittwoch_start1;
    }

    public String getMittwoch_start2() {
        return mittwoch_start2;
    }

    public String getMittwoch_start3() {
        return mittwoch_start3;
    }

    public String getMittwoch_start4() {
        return mittwoch_start4;
    }

    public String getMittwoch_ende1() {
        return mittwoch_ende1;
    }

    public String getMittwoch_ende2() {
        return mittwoch_ende2;
    }

    public String getMittwoch_ende3() {
        return mittwoch_ende3;
    }

    public String getMittwoch_ende4() {
        return mittwoch_ende4;
    }

    public String getDonnerstag_start1() {
        return donnerstag_start1;
    }

    public String getDonnerstag_start2() {
        return donnerstag_start2;
    }

    public String getDonnerstag_start3() {
        return donnerstag_start3;
    }

    public String getDonnerstag_start4() {
        return donnerstag_start4;
    }

    public String getDonnerstag_ende1() {
        return donnerstag_ende1;
    }

    public String getDonnerstag_ende2() {
        return donnerstag_ende2;
    }

    public String getDonnerstag_ende3() {
        return donnerstag_ende3;
    }

    public String getDonnerstag_ende4() {
        return donnerstag_ende4;
    }

    public String getFreitag_start1() {
        return freitag_start1;
    }

    public String getFreitag_start2() {
        return freitag_start2;
    }

    public String getFreitag_start3() {
        return freitag_start3;
    }

    public String getFreitag_start4() {
        return freitag_start4;
    }

    public String getFreitag_ende1() {
        return freitag_ende1;
    }

    public String getFreitag_ende2() {
        return freitag_ende2;
    }

    public String getFreitag_ende3() {
        return freitag_ende3;
    }

    public String getFreitag_ende4() {
        return freitag_ende4;
    }

    /**
     * Saturday's slots serve as the weekend slots when individuelleZeiten is false. Sunday
     * receives copies of them in prepareToBeSaved.
     */
    public String getSamstag_start1() {
        return samstag_start1;
    }

    public String getSamstag_start2() {
        return samstag_start2;
    }

    public String getSamstag_start3() {
        return samstag_start3;
    }

    public String getSamstag_start4() {
        return samstag_start4;
    }

    public String getSamstag_ende1() {
        return samstag_ende1;
    }

    public String getSamstag_ende2() {
        return samstag_ende2;
    }

    public String getSamstag_ende3() {
        return samstag_ende3;
    }

    public String getSamstag_ende4() {
        return samstag_ende4;
    }

    /**
     * In weekday/weekend mode, trust this only after prepareToBeSaved has copied Saturday into
     * Sunday.
     */
    public String getSonntag_start1() {
        return sonntag_start1;
    }

    public String getSonntag_start2() {
        return sonntag_start2;
    }

    public String getSonntag_start3() {
        return sonntag_start3;
    }

    public String getSonntag_start4() {
        return sonntag_start4;
    }

    public String getSonntag_ende1() {
        return sonntag_ende1;
    }

    public String getSonntag_ende2() {
        return sonntag_ende2;
    }

    public String getSonntag_ende3() {
        return sonntag_ende3;
    }

    public String getSonntag_ende4() {
        return sonntag_ende4;
    }

    /**
     * Returns the raw text last set through setDateTimeWithIntent or the setter. No parsing or
     * format check is applied to holiday dates anywhere in the class.
     */
    public String getUrlaub1_start() {
        return urlaub1_start;
    }

    public String getUrlaub1_ende() {
        return urlaub1_ende;
    }

    /**
     * Raw text as stored. getValues strips spaces, colons and the string_gradCelsius text from it
     * only when building the value array.
     */
    public String getUrlaub1_temp() {
        return urlaub1_temp;
    }

    public String getUrlaub2_start() {
        return urlaub2_start;
    }

    public String getUrlaub2_ende() {
        return urlaub2_ende;
    }

    public String getUrlaub2_temp() {
        return urlaub2_temp;
    }

    public String getUrlaub3_start() {
        return urlaub3_start;
    }

    public String getUrlaub3_ende() {
        return urlaub3_ende;
    }

    public String getUrlaub3_temp() {
        return urlaub3_temp;
    }

    public String getUrlaub4_start() {
        return urlaub4_start;
    }

    public String getUrlaub4_ende() {
        return urlaub4_ende;
    }

    public String getUrlaub4_temp() {
        return urlaub4_temp;
    }

    public String getUrlaub5_start() {
        return urlaub5_start;
    }

    public String getUrlaub5_ende() {
        return urlaub5_ende;
    }

    public String getUrlaub5_temp() {
        return urlaub5_temp;
    }

    public String getUrlaub6_start() {
        return urlaub6_start;
    }

    public String getUrlaub6_ende() {
        return urlaub6_ende;
    }

    public String getUrlaub6_temp() {
        return urlaub6_temp;
    }

    public String getUrlaub7_start() {
        return urlaub7_start;
    }

    public String getUrlaub7_ende() {
        return urlaub7_ende;
    }

    public String getUrlaub7_temp() {
        return urlaub7_temp;
    }

    public String getUrlaub8_start() {
        return urlaub8_start;
    }

    public String getUrlaub8_ende() {
        return urlaub8_ende;
    }

    public String getUrlaub8_temp() {
        return urlaub8_temp;
    }

    // Setters
    public void setId(Integer id) {
        // hasItsID depends only on whether this is non-null. No method in the class assigns it
        // except this setter.
        this.id = id;
    }

    /**
     * One half of the canGetID condition; setting it to null makes canGetID false again.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * canGetID needs both this and version to be non-null.
     */
    public void setBtidentifier(String btidentifier) {
        this.btidentifier = btidentifier;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setFk_roomid(Integer fk_roomid) {
        this.fk_roomid = fk_roomid;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    /**
     * Setting null leaves confirmPin throwing NullPointerException, because equals is called on
     * the stored value. It also makes containsEmpty report true.
     */
    public void setPin(String pin) { this.pin = pin; }

    /**
     * Setting false takes effect on the next prepareToBeSaved, which every rebuild and every
     * *WithIntent setter calls. Tuesday–Friday are then overwritten with Monday's slots and Sunday
     * with Saturday's. After that copy, a later containsEmpty recomputes the flag as false, so the
     * per-day values cannot be recovered.
     */
    public void setIndividuelleZeiten(boolean individuelleZeiten) {
        this.individuelleZeiten = individuelleZeiten;
    }

    /**
     * Setting false makes the next prepareToBeSaved overwrite slots 3 and 4 of every day with
     * "00:00". Values there are lost even if the flag is turned back on afterwards.
     */
    public void setVierZeiten(boolean vierZeiten) {
        this.vierZeiten = vierZeiten;
    }

    /**
     * Stored as given. getValues also passes it through unchanged, unlike the temperatures.
     */
    public void setKindersicherung(String kindersicherung) {
        this.kindersicherung = kindersicherung;
    }

    /**
     * Any text is accepted. getValues later removes spaces, colons and the string_gradCelsius
     * text, so "21" followed by a space and that text is written as "21".
     */
    public void setKomfortTemperatur(String komfortTemperatur) {
        this.komfortTemperatur = komfortTemperatur;
    }

    public void setSparTemperatur(String sparTemperatur) {
        this.sparTemperatur = sparTemperatur;
    }

    /**
     * Displayed by rebuildDetails only. It has no database column, so nothing set here reaches
     * getValues.
     */
    public void setAktuelleTemperatur(String aktuelleTemperatur) {
        this.aktuelleTemperatur = aktuelleTemperatur;
    }

    public void setOffsetTemperatur(String offsetTemperatur) {
        this.offsetTemperatur = offsetTemperatur;
    }

    /**
     * Writes Monday only. Unlike setTimeWithIntent, this setter does not call prepareToBeSaved, so
     * in weekday/weekend mode Tuesday–Friday keep their old values until that method next runs.
     */
    public void setMontag_start1(String montag_start1) {
        this.montag_start1 = montag_start1;
    }

    public void setMontag_start2(String montag_start2) {
        this.montag_start2 = montag_start2;
    }

    public void setMontag_start3(String montag_start3) {
        this.montag_start3 = montag_start3;
    }

    /**
     * Slots 3 and 4 survive only while vierZeiten is true. Otherwise the next prepareToBeSaved
     * resets them to "00:00".
     */
    public void setMontag_start4(String montag_start4) {
        this.montag_start4 = montag_start4;
    }

    public void setMontag_ende1(String montag_ende1) {
        this.montag_ende1 = montag_ende1;
    }

    public void setMontag_ende2(String montag_ende2) {
        this.montag_ende2 = montag_ende2;
    }

    public void setMontag_ende3(String montag_ende3) {
        this.montag_ende3 = montag_ende3;
    }

    public void setMontag_ende4(String montag_ende4) {
        this.montag_ende4 = montag_ende4;
    }

    /**
     * Lasts only while individuelleZeiten is true. Otherwise the next prepareToBeSaved replaces it
     * with montag_start1.
     */
    public void setDienstag_start1(String dienstag_start1) {
        this.dienstag_start1 = dienstag_start1;
    }

    public void setDienstag_start2(String dienstag_start2) {
        this.dienstag_start2 = dienstag_start2;
    }

    public void setDienstag_start3(String dienstag_start3) {
        this.dienstag_start3 = dienstag_start3;
    }

    public void setDienstag_start4(String dienstag_start4) {
        this.dienstag_start4 = dienstag_start4;
    }

    public void setDienstag_ende1(String dienstag_ende1) {
        this.dienstag_ende1 = dienstag_ende1;
    }

    public void setDienstag_ende2(String dienstag_ende2) {
        this.dienstag_ende2 = dienstag_ende2;
    }

    public void setDienstag_ende3(String dienstag_ende3) {
        this.dienstag_ende3 = dienstag_ende3;
    }

    public void setDienstag_ende4(String dienstag_ende4) {
        this.dienstag_ende4 = dienstag_ende4;
    }

    public void setMittwoch_start1(String mittwoch_start1) {
        this.mittwoch_start1 = mittwoch_start1;
    }

    public void setMittwoch_start2(String mittwoch_start2) {
        this.mittwoch_start2 = mittwoch_start2;
    }

    public void setMittwoch_start3(String mittwoch_start3) {
        this.mittwoch_start3 = mittwoch_start3;
    }

    public void setMittwoch_start4(String mittwoch_start4) {
        this.mittwoch_start4 = mittwoch_start4;
    }

    public void setMittwoch_ende1(String mittwoch_ende1) {
        this.mittwoch_ende1 = mittwoch_ende1;
    }

    public void setMittwoch_ende2(String mittwoch_ende2) {
        this.mittwoch_ende2 = mittwoch_ende2;
    }

    public void setMittwoch_ende3(String mittwoch_ende3) {
        this.mittwoch_ende3 = mittwoch_ende3;
    }

    public void setMittwoch_ende4(String mittwoch_ende4) {
        this.mittwoch_ende4 = mittwoch_ende4;
    }

    public void setDonnerstag_start1(String donnerstag_start1) {
        this.donnerstag_start1 = donnerstag_start1;
    }

    public void setDonnerstag_start2(String donnerstag_start2) {
        this.donnerstag_start2 = donnerstag_start2;
    }

    public void setDonnerstag_start3(String donnerstag_start3) {
        this.donnerstag_start3 = donnerstag_start3;
    }

    public void setDonnerstag_start4(String donnerstag_start4) {
        this.donnerstag_start4 = donnerstag_start4;
    }

    public void setDonnerstag_ende1(String donnerstag_ende1) {
        this.donnerstag_ende1 = donnerstag_ende1;
    }

    public void setDonnerstag_ende2(String donnerstag_ende2) {
        this.donnerstag_ende2 = donnerstag_ende2;
    }

    public void setDonnerstag_ende3(String donnerstag_ende3) {
        this.donnerstag_ende3 = donnerstag_ende3;
    }

    public void setDonnerstag_ende4(String donnerstag_ende4) {
        this.donnerstag_ende4 = donnerstag_ende4;
    }

    public void setFreitag_start1(String freitag_start1) {
        this.freitag_start1 = freitag_start1;
    }

    public void setFreitag_start2(String freitag_start2) {
        this.freitag_start2 = freitag_start2;
    }

    public void setFreitag_start3(String freitag_start3) {
        this.freitag_start3 = freitag_start3;
    }

    public void setFreitag_start4(String freitag_start4) {
        this.freitag_start4 = freitag_start4;
    }

    public void setFreitag_ende1(String freitag_ende1) {
        this.freitag_ende1 = freitag_ende1;
    }

    public void setFreitag_ende2(String freitag_ende2) {
        this.freitag_ende2 = freitag_ende2;
    }

    public void setFreitag_ende3(String freitag_ende3) {
        this.freitag_ende3 = freitag_ende3;
    }

    public void setFreitag_ende4(String freitag_ende4) {
        this.freitag_ende4 = freitag_ende4;
    }

    public void setSamstag_start1(String samstag_start1) {
        this.samstag_start1 = samstag_start1;
    }

    public void setSamstag_start2(String samstag_start2) {
        this.samstag_start2 = samstag_start2;
    }

    public void setSamstag_start3(String samstag_start3) {
        this.samstag_start3 = samstag_start3;
    }

    public void setSamstag_start4(String samstag_start4) {
        this.samstag_start4 = samstag_start4;
    }

    public void setSamstag_ende1(String samstag_ende1) {
        this.samstag_ende1 = samstag_ende1;
    }

    public void setSamstag_ende2(String samstag_ende2) {
        this.samstag_ende2 = samstag_ende2;
    }

    public void setSamstag_ende3(String samstag_ende3) {
        this.samstag_ende3 = samstag_ende3;
    }

    public void setSamstag_ende4(String samstag_ende4) {
        this.samstag_ende4 = samstag_ende4;
    }

    /**
     * Lasts only while individuelleZeiten is true. In weekday/weekend mode prepareToBeSaved
     * replaces it with samstag_start1.
     */
    public void setSonntag_start1(String sonntag_start1) {
        this.sonntag_start1 = sonntag_start1;
    }

    public void setSonntag_start2(String sonntag_start2) {
        this.sonntag_start2 = sonntag_start2;
    }

    public void setSonntag_start3(String sonntag_start3) {
        this.sonntag_start3 = sonntag_start3;
    }

    public void setSonntag_start4(String sonntag_start4) {
        this.sonntag_start4 = sonntag_start4;
    }

    public void setSonntag_ende1(String sonntag_ende1) {
        this.sonntag_ende1 = sonntag_ende1;
    }

    public void setSonntag_ende2(String sonntag_ende2) {
        this.sonntag_ende2 = sonntag_ende2;
    }

    public void setSonntag_ende3(String sonntag_ende3) {
        this.sonntag_ende3 = sonntag_ende3;
    }

    public void setSonntag_ende4(String sonntag_ende4) {
        this.sonntag_ende4 = sonntag_ende4;
    }

    /**
     * Stored and later written to the database verbatim. Unlike the daily times,
     * prepareStringForDatabase does not touch it.
     */
    public void setUrlaub1_start(String urlaub1_start) {
        this.urlaub1_start = urlaub1_start;
    }

    public void setUrlaub1_ende(String urlaub1_ende) {
        this.urlaub1_ende = urlaub1_ende;
    }

    /**
     * Stored as given; getValues strips it when building the value array.
     */
    public void setUrlaub1_temp(String urlaub1_temp) {
        this.urlaub1_temp = urlaub1_temp;
    }

    public void setUrlaub2_start(String urlaub2_start) {
        this.urlaub2_start = urlaub2_start;
    }

    public void setUrlaub2_ende(String urlaub2_ende) {
        this.urlaub2_ende = urlaub2_ende;
    }

    public void setUrlaub2_temp(String urlaub2_temp) {
        this.urlaub2_temp = urlaub2_temp;
    }

    public void setUrlaub3_start(String urlaub3_start) {
        this.urlaub3_start = urlaub3_start;
    }

    public void setUrlaub3_ende(String urlaub3_ende) {
        this.urlaub3_ende = urlaub3_ende;
    }

    public void setUrlaub3_temp(String urlaub3_temp) {
        this.urlaub3_temp = urlaub3_temp;
    }

    public void setUrlaub4_start(String urlaub4_start) {
        this.urlaub4_start = urlaub4_start;
    }

    public void setUrlaub4_ende(String urlaub4_ende) {
        this.urlaub4_ende = urlaub4_ende;
    }

    public void setUrlaub4_temp(String urlaub4_temp) {
        this.urlaub4_temp = urlaub4_temp;
    }

    public void setUrlaub5_start(String urlaub5_start) {
        this.urlaub5_start = urlaub5_start;
    }

    public void setUrlaub5_ende(String urlaub5_ende) {
        this.urlaub5_ende = urlaub5_ende;
    }

    public void setUrlaub5_temp(String urlaub5_temp) {
        this.urlaub5_temp = urlaub5_temp;
    }

    public void setUrlaub6_start(String urlaub6_start) {
        this.urlaub6_start = urlaub6_start;
    }

    public void setUrlaub6_ende(String urlaub6_ende) {
        this.urlaub6_ende = urlaub6_ende;
    }

    public void setUrlaub6_temp(String urlaub6_temp) {
        this.urlaub6_temp = urlaub6_temp;
    }

    public void setUrlaub7_start(String urlaub7_start) {
        this.urlaub7_start = urlaub7_start;
    }

    public void setUrlaub7_ende(String urlaub7_ende) {
        this.urlaub7_ende = urlaub7_ende;
    }

    public void setUrlaub7_temp(String urlaub7_temp) {
        this.urlaub7_temp = urlaub7_temp;
    }

    public void setUrlaub8_start(String urlaub8_start) {
        this.urlaub8_start = urlaub8_start;
    }

    public void setUrlaub8_ende(String urlaub8_ende) {
        this.urlaub8_ende = urlaub8_ende;
    }

    public void setUrlaub8_temp(String urlaub8_temp) {
        this.urlaub8_temp = urlaub8_temp;
    }




    /**
     * Returns true if any field in the condition is null. id, version, btidentifier and fk_roomid
     * are not tested. When every listed field is present, it also recomputes both flags from the
     * slot data before returning false. A record filled field by field therefore gets consistent
     * flags just by passing this check.
     */
    public boolean containsEmpty() {
        // The null test must come first, because both check methods call equals on every slot they
        // read and would throw NullPointerException on a missing value. The && chain
        // short-circuits at the first null.
        if (titel != null && datum != null &&
            komfortTemperatur != null && sparTemperatur != null && aktuelleTemperatur != null &&
            offsetTemperatur != null && kindersicherung != null && pin != null &&
            montag_start1 != null && montag_start2 != null && montag_start3 != null && montag_start4 != null &&
            montag_ende1 != null && montag_ende2 != null && montag_ende3 != null && montag_ende4 != null &&
            dienstag_start1 != null && dienstag_start2 != null && dienstag_start3 != null && dienstag_start4 != null &&
            dienstag_ende1 != null && dienstag_ende2 != null && dienstag_ende3 != null && dienstag_ende4 != null &&
            mittwoch_start1 != null && mittwoch_start2 != null && mittwoch_start3 != null && mittwoch_start4 != null &&
            mittwoch_ende1 != null && mittwoch_ende2 != null && mittwoch_ende3 != null && mittwoch_ende4 != null &&
            donnerstag_start1 != null && donnerstag_start2 != null && donnerstag_start3 != null && donnerstag_start4 != null &&
            donnerstag_ende1 != null && donnerstag_ende2 != null && donnerstag_ende3 != null && donnerstag_ende4 != null &&
            freitag_start1 != null && freitag_start2 != null && freitag_start3 != null && freitag_start4 != null &&
            freitag_ende1 != null && freitag_ende2 != null && freitag_ende3 != null && freitag_ende4 != null &&
            samstag_start1 != null && samstag_start2 != null && samstag_start3 != null && samstag_start4 != null &&
            samstag_ende1 != null && samstag_ende2 != null && samstag_ende3 != null && samstag_ende4 != null &&
            sonntag_start1 != null && sonntag_start2 != null && sonntag_start3 != null && sonntag_start4 != null &&
            sonntag_ende1 != null && sonntag_ende2 != null && sonntag_ende3 != null && sonntag_ende4 != null &&
            urlaub1_start != null && urlaub1_ende != null && urlaub1_temp != null &&
            urlaub2_start != null && urlaub2_ende != null && urlaub2_temp != null &&
            urlaub3_start != null && urlaub3_ende != null && urlaub3_temp != null &&
            urlaub4_start != null && urlaub4_ende != null && urlaub4_temp != null &&
            urlaub5_start != null && urlaub5_ende != null && urlaub5_temp != null &&
            urlaub6_start != null && urlaub6_ende != null && urlaub6_temp != null &&
            urlaub7_start != null && urlaub7_ende != null && urlaub7_temp != null &&
            urlaub8_start != null && urlaub8_ende != null && urlaub8_temp != null)
        {
            // The order of these two calls has no effect. One compares days with each other, the
            // other compares slots 3 and 4 against "00:00", and neither reads the other's flag.
            checkForIndividuelleZeiten();
            checkForVierZeiten();
            return false;
        }
        return true;
    }

    /**
     * Checks only presence: an empty string for either field still passes.
     */
    public boolean canGetID() {
        return btidentifier != null && version != null;
    }

    /**
     * True once setId has been given a non-null value, regardless of what the value is.
     */
    public boolean hasItsID() {return id != null;}

    /**
     * Calls equals on the stored pin, so that pin must be non-null. A null argument just yields
     * false. Example: a stored "1234" matches "1234" but not " 1234", since no trimming takes
     * place.
     */
    public boolean confirmPin(String pin) {return this.pin.equals(pin);}

    /**
     * Decides whether the schedule fits weekday/weekend form. It starts from true and switches to
     * false only when, for all four slot numbers, both start and end are equal from Monday to
     * Friday and Saturday equals Sunday. Weekdays are never compared with the weekend. Example:
     * Monday–Friday start1 "06:00" and Saturday–Sunday start1 "08:00", with every other slot equal
     * within its group, gives false.
     */
    public void checkForIndividuelleZeiten() {
        individuelleZeiten = true;
        // Equality across Monday–Friday is established by chaining neighbouring pairs:
        // Monday=Tuesday, Tuesday=Wednesday, and so on. Every compared field must be non-null,
        // which containsEmpty guarantees before calling.
        if (montag_start1.equals(dienstag_start1) && dienstag_start1.equals(mittwoch_start1)
                && mittwoch_start1.equals(donnerstag_start1) && donnerstag_start1.equals(freitag_start1)
                && samstag_start1.equals(sonntag_start1) && montag_ende1.equals(dienstag_ende1)
                && dienstag_ende1.equals(mittwoch_ende1) && mittwoch_ende1.equals(donnerstag_ende1)
                && donnerstag_ende1.equals(freitag_ende1) && samstag_ende1.equals(sonntag_ende1)
                && montag_start2.equals(dienstag_start2) && dienstag_start2.equals(mittwoch_start2)
                && mittwoch_start2.equals(donnerstag_start2) && donnerstag_start2.equals(freitag_start2)
                && samstag_start2.equals(sonntag_start2) && montag_ende2.equals(dienstag_ende2)
                && dienstag_ende2.equals(mittwoch_ende2) && mittwoch_ende2.equals(donnerstag_ende2)
                && donnerstag_ende2.equals(freitag_ende2) && samstag_ende2.equals(sonntag_ende2)
                && montag_start3.equals(dienstag_start3) && dienstag_start3.equals(mittwoch_start3)
                && mittwoch_start3.equals(donnerstag_start3) && donnerstag_start3.equals(freitag_start3)
                && samstag_start3.equals(sonntag_start3) && montag_ende3.equals(dienstag_ende3)
                && dienstag_ende3.equals(mittwoch_ende3) && mittwoch_ende3.equals(donnerstag_ende3)
                && donnerstag_ende3.equals(freitag_ende3) && samstag_ende3.equals(sonntag_ende3)
                && montag_start4.equals(dienstag_start4) && dienstag_start4.equals(mittwoch_start4)
                && mittwoch_start4.equals(donnerstag_start4) && donnerstag_start4.equals(freitag_start4)
                && samstag_start4.equals(sonntag_start4) && montag_ende4.equals(dienstag_ende4)
                && dienstag_ende4.equals(mittwoch_ende4) && mittwoch_ende4.equals(donnerstag_ende4)
                && donnerstag_ende4.equals(freitag_ende4) && samstag_ende4.equals(sonntag_ende4)) {
            // Reached only when all 40 comparisons hold; any single differing pair leaves the flag
            // true.
            individuelleZeiten = false;
        }
    }

    /**
     * Starts false and switches to true when any slot 3 or 4 of any day, start or end, is not
     * exactly "00:00". Slots 1 and 2 are never looked at. Example: all those slots "00:00" except
     * freitag_ende3 = "22:00" gives true. "0:00" would also count as used, since this is plain
     * string equality.
     */
    public void checkForVierZeiten() {
        // Resetting first means the result depends only on the current slots, not on an earlier
        // value of the flag.
        vierZeiten = false;
        if (!montag_start3.equals("00:00")) {vierZeiten = true;}
        if (!montag_start4.equals("00:00")) {vierZeiten = true;}
        if (!montag_ende3.equals("00:00")) {vierZeiten = true;}
        if (!montag_ende4.equals("00:00")) {vierZeiten = true;}
        if (!dienstag_start3.equals("00:00")) {vierZeiten = true;}
        if (!dienstag_start4.equals("00:00")) {vierZeiten = true;}
        if (!dienstag_ende3.equals("00:00")) {vierZeiten = true;}
        if (!dienstag_ende4.equals("00:00")) {vierZeiten = true;}
        if (!mittwoch_start3.equals("00:00")) {vierZeiten = true;}
        if (!mittwoch_start4.equals("00:00")) {vierZeiten = true;}
        if (!mittwoch_ende3.equals("00:00")) {vierZeiten = true;}
        if (!mittwoch_ende4.equals("00:00")) {vierZeiten = true;}
        if (!donnerstag_start3.equals("00:00")) {vierZeiten = true;}
        if (!donnerstag_start4.equals("00:00")) {vierZeiten = true;}
        if (!donnerstag_ende3.equals("00:00")) {vierZeiten = true;}
        if (!donnerstag_ende4.equals("00:00")) {vierZeiten = true;}
        if (!freitag_start3.equals("00:00")) {vierZeiten = true;}
        if (!freitag_start4.equals("00:00")) {vierZeiten = true;}
        if (!freitag_ende3.equals("00:00")) {vierZeiten = true;}
        if (!freitag_ende4.equals("00:00")) {vierZeiten = true;}
        if (!samstag_start3.equals("00:00")) {vierZeiten = true;}
        if (!samstag_start4.equals("00:00")) {vierZeiten = true;}
        if (!samstag_ende3.equals("00:00")) {vierZeiten = true;}
        if (!samstag_ende4.equals("00:00")) {vierZeiten = true;}
        if (!sonntag_start3.equals("00:00")) {vierZeiten = true;}
        if (!sonntag_start4.equals("00:00")) {vierZeiten = true;}
        if (!sonntag_ende3.equals("00:00")) {vierZeiten = true;}
        if (!sonntag_ende4.equals("00:00")) {vierZeiten = true;}
    }

    /**
     * Builds the label column that pairs with rebuildDetails: uppercase section headers, each
     * followed by its item labels, all from string resources. Label k describes value k. The
     * length is 15 fixed rows, plus the schedule rows, plus 32 holiday rows. With both flags false
     * that is 15 + 2×5 + 32 = 57; with both true it is 15 + 7×9 + 32 = 110.
     */
    public ArrayList<String> rebuildEntries() {
        // Runs first so slots and flags agree before the layout is chosen. It can overwrite slot
        // values, as described at prepareToBeSaved.
        prepareToBeSaved();
        // i always equals the current list size, so each add(i, ...) appends; the counter only
        // tracks that position.
        int i = 0;
        ArrayList<String> entries = new ArrayList<>();

        // Title section: a header and the name row, paired in rebuildDetails with a blank and
        // titel.
        entries.add(i, context.getString(R.string.setting_titel).toUpperCase()); i++;
        entries.add(i, context.getString(R.string.setting_name)); i++;

        entries.add(i, context.getString(R.string.setting_dateTime).toUpperCase()); i++;
        entries.add(i, context.getString(R.string.string_datum)); i++;

        // Pin section: header and item both come from the same resource. rebuildDetails puts
        // blanks at both positions, so the pin never reaches the display list.
        entries.add(i, context.getString(R.string.string_pinAendern).toUpperCase()); i++;
        entries.add(i, context.getString(R.string.string_pinAendern)); i++;

        // By position, these four rows pair with sparTemperatur, komfortTemperatur,
        // aktuelleTemperatur and offsetTemperatur in rebuildDetails. The first label pairs with
        // spar and the second with komfort.
        entries.add(i, context.getString(R.string.setting_temperaturen).toUpperCase()); i++;
        entries.add(i, context.getString(R.string.setting_absenken)); i++;
        entries.add(i, context.getString(R.string.setting_heizen)); i++;
        entries.add(i, context.getString(R.string.setting_aktuell)); i++;
        entries.add(i, context.getString(R.string.setting_offset)); i++;

        // Header plus three rows. In rebuildDetails their values are "1"/"0" for
        // individuelleZeiten, "1"/"0" for vierZeiten, then the kindersicherung text.
        entries.add(i, context.getString(R.string.setting_zeitschema).toUpperCase()); i++;
        entries.add(i, context.getString(R.string.setting_individuelleHeizzeiten)); i++;
        entries.add(i, context.getString(R.string.setting_vierHeizzeiten)); i++;
        entries.add(i, context.getString(R.string.setting_kindersicherung)); i++;

        // Weekday/weekend form uses two blocks, headed by setting_heizzeitWochentage and
        // setting_heizzeitWochenende. setTimeWithIntent routes those headers to Monday's and
        // Saturday's fields respectively.
        if (!individuelleZeiten) {
            entries.add(i, context.getString(R.string.setting_heizzeitWochentage).toUpperCase()); i++;
            // Each item label is the resource text, a space and the slot number. The
            // *TimeWithIntent methods pick the slot from that trailing digit with endsWith, so the
            // digit must stay last.
            entries.add(i, context.getString(R.string.setting_startzeit) + " 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit) + " 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit) + " 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit) + " 2"); i++;
            // Rows for slots 3 and 4 appear only with vierZeiten, growing each block from 5 to 9
            // rows. rebuildDetails applies the same condition, so the two lists keep equal length.
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }

            // Weekend header, opposite the Saturday values in rebuildDetails.
            entries.add(i, context.getString(R.string.setting_heizzeitWochenende).toUpperCase()); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 2"); i++;
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }
        } else {
            // Per-day form: seven blocks, Monday through Sunday, each with its own uppercase day
            // header. These are the headers setTimeWithIntent recognizes while individuelleZeiten
            // is true.
            entries.add(i, context.getString(R.string.setting_heizzeitMontag).toUpperCase()); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 2"); i++;
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }

            entries.add(i, context.getString(R.string.setting_heizzeitDienstag).toUpperCase()); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 2"); i++;
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }

            entries.add(i, context.getString(R.string.setting_heizzeitMittwoch).toUpperCase()); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 2"); i++;
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }

            entries.add(i, context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase()); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 2"); i++;
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }

            entries.add(i, context.getString(R.string.setting_heizzeitFreitag).toUpperCase()); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 2"); i++;
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }

            entries.add(i, context.getString(R.string.setting_heizzeitSamstag).toUpperCase()); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 2"); i++;
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }

            entries.add(i, context.getString(R.string.setting_heizzeitSonntag).toUpperCase()); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 1"); i++;
            entries.add(i, context.getString(R.string.setting_startzeit)+" 2"); i++;
            entries.add(i, context.getString(R.string.setting_endzeit)+" 2"); i++;
            if (vierZeiten) {
                entries.add(i, context.getString(R.string.setting_startzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 3"); i++;
                entries.add(i, context.getString(R.string.setting_startzeit) + " 4"); i++;
                entries.add(i, context.getString(R.string.setting_endzeit) + " 4"); i++;
            }
        }

        // Holiday headers end with a space and the number 1 to 8. setDateTimeWithIntent and
        // setTemperaturWithIntent read that final digit with endsWith to choose the period.
        entries.add(i, context.getString(R.string.setting_urlaub).toUpperCase() + " 1"); i++;
        entries.add(i, context.getString(R.string.setting_startzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_endzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_temperatur)); i++;

        entries.add(i, context.getString(R.string.setting_urlaub).toUpperCase() + " 2"); i++;
        entries.add(i, context.getString(R.string.setting_startzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_endzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_temperatur)); i++;

        entries.add(i, context.getString(R.string.setting_urlaub).toUpperCase() + " 3"); i++;
        entries.add(i, context.getString(R.string.setting_startzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_endzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_temperatur)); i++;

        entries.add(i, context.getString(R.string.setting_urlaub).toUpperCase() + " 4"); i++;
        entries.add(i, context.getString(R.string.setting_startzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_endzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_temperatur)); i++;

        entries.add(i, context.getString(R.string.setting_urlaub).toUpperCase() + " 5"); i++;
        entries.add(i, context.getString(R.string.setting_startzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_endzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_temperatur)); i++;

        entries.add(i, context.getString(R.string.setting_urlaub).toUpperCase() + " 6"); i++;
        entries.add(i, context.getString(R.string.setting_startzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_endzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_temperatur)); i++;

        entries.add(i, context.getString(R.string.setting_urlaub).toUpperCase() + " 7"); i++;
        entries.add(i, context.getString(R.string.setting_startzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_endzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_temperatur)); i++;

        entries.add(i, context.getString(R.string.setting_urlaub).toUpperCase() + " 8"); i++;
        entries.add(i, context.getString(R.string.setting_startzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_endzeitpunkt)); i++;
        entries.add(i, context.getString(R.string.setting_temperatur)); i++;

        // Holiday blocks are always present, whatever the flags say.
        return entries;
    }

    /**
     * Builds the value column matching rebuildEntries position by position. A single space fills
     * every header row and the pin row. Example: position 7 holds sparTemperatur, opposite the
     * setting_absenken label at position 7 of rebuildEntries (0 title header, 1 name, 2 date
     * header, 3 date, 4–5 pin, 6 temperature header).
     */
    public ArrayList<String> rebuildDetails() {
        // Makes Tuesday–Friday and Sunday mirror Monday and Saturday, and zeroes unused slots,
        // before anything is read. Both rebuild methods therefore see the same normalized data.
        prepareToBeSaved();
        int i = 0;
        ArrayList<String> details = new ArrayList<>();

        // Blank opposite the uppercase title header; every header row gets this same one-space
        // string.
        details.add(i, " "); i++;
        details.add(i, titel); i++;

        details.add(i, " "); i++;
        details.add(i, datum); i++;

        // Two blanks: one for the pin header and one for the pin row itself.
        details.add(i, " "); i++;

        details.add(i, " "); i++;

        details.add(i, " "); i++;
        details.add(i, sparTemperatur); i++;
        details.add(i, komfortTemperatur); i++;
        details.add(i, aktuelleTemperatur); i++;
        details.add(i, offsetTemperatur); i++;

        details.add(i, " "); i++;
        // Flags are written as the strings "1" and "0", not as booleans.
        if (individuelleZeiten) {details.add(i, "1");} else {details.add(i, "0");} i++;
        if (vierZeiten) {details.add(i, "1");} else {details.add(i, "0");} i++;
        details.add(i, kindersicherung); i++;

        // In weekday/weekend form only Monday and Saturday values are listed, matching the two
        // blocks of rebuildEntries. The other days are just copies after prepareToBeSaved.
        if (!individuelleZeiten) {
            details.add(i, " "); i++;
            details.add(i, montag_start1); i++;
            details.add(i, montag_ende1); i++;
            details.add(i, montag_start2); i++;
            details.add(i, montag_ende2); i++;
            if (vierZeiten) {
                details.add(i, montag_start3); i++;
                details.add(i, montag_ende3); i++;
                details.add(i, montag_start4); i++;
                details.add(i, montag_ende4);i++;
            }

            details.add(i, " "); i++;
            details.add(i, samstag_start1); i++;
            details.add(i, samstag_ende1); i++;
            details.add(i, samstag_start2); i++;
            details.add(i, samstag_ende2); i++;
            if (vierZeiten) {
                details.add(i, samstag_start3); i++;
                details.add(i, samstag_ende3); i++;
                details.add(i, samstag_start4); i++;
                details.add(i, samstag_ende4);i++;
            }

        } else {
            // Per-day form lists all seven days in the same order as the day headers of
            // rebuildEntries.
            details.add(i, " "); i++;
            details.add(i, montag_start1); i++;
            details.add(i, montag_ende1); i++;
            details.add(i, montag_start2); i++;
            details.add(i, montag_ende2); i++;
            if (vierZeiten) {
                details.add(i, montag_start3); i++;
                details.add(i, montag_ende3); i++;
                details.add(i, montag_start4); i++;
                details.add(i, montag_ende4);i++;
            }

            details.add(i, " "); i++;
            details.add(i, dienstag_start1); i++;
            details.add(i, dienstag_ende1); i++;
            details.add(i, dienstag_start2); i++;
            details.add(i, dienstag_ende2); i++;
            if (vierZeiten) {
                details.add(i, dienstag_start3); i++;
                details.add(i, dienstag_ende3); i++;
                details.add(i, dienstag_start4); i++;
                details.add(i, dienstag_ende4);i++;
            }

            details.add(i, " "); i++;
            details.add(i, mittwoch_start1); i++;
            details.add(i, mittwoch_ende1); i++;
            details.add(i, mittwoch_start2); i++;
            details.add(i, mittwoch_ende2); i++;
            if (vierZeiten) {
                details.add(i, mittwoch_start3); i++;
                details.add(i, mittwoch_ende3); i++;
                details.add(i, mittwoch_start4); i++;
                details.add(i, mittwoch_ende4);i++;
            }

            details.add(i, " "); i++;
            details.add(i, donnerstag_start1); i++;
            details.add(i, donnerstag_ende1); i++;
            details.add(i, donnerstag_start2); i++;
            details.add(i, donnerstag_ende2); i++;
            if (vierZeiten) {
                details.add(i, donnerstag_start3); i++;
                details.add(i, donnerstag_ende3); i++;
                details.add(i, donnerstag_start4); i++;
                details.add(i, donnerstag_ende4);i++;
            }

            details.add(i, " "); i++;
            details.add(i, freitag_start1); i++;
            details.add(i, freitag_ende1); i++;
            details.add(i, freitag_start2); i++;
            details.add(i, freitag_ende2); i++;
            if (vierZeiten) {
                details.add(i, freitag_start3); i++;
                details.add(i, freitag_ende3); i++;
                details.add(i, freitag_start4); i++;
                details.add(i, freitag_ende4);i++;
            }

            details.add(i, " "); i++;
            details.add(i, samstag_start1); i++;
            details.add(i, samstag_ende1); i++;
            details.add(i, samstag_start2); i++;
            details.add(i, samstag_ende2); i++;
            if (vierZeiten) {
                details.add(i, samstag_start3); i++;
                details.add(i, samstag_ende3); i++;
                details.add(i, samstag_start4); i++;
                details.add(i, samstag_ende4);i++;
            }

            details.add(i, " "); i++;
            details.add(i, sonntag_start1); i++;
            details.add(i, sonntag_ende1); i++;
            details.add(i, sonntag_start2); i++;
            details.add(i, sonntag_ende2); i++;
            if (vierZeiten) {
                details.add(i, sonntag_start3); i++;
                details.add(i, sonntag_ende3); i++;
                details.add(i, sonntag_start4); i++;
                details.add(i, sonntag_ende4);i++;
            }

        }

        // Holiday values are the raw stored strings. A field never set enters the list as null,
        // since ArrayList accepts null elements.
        details.add(i, " "); i++;
        details.add(i, urlaub1_start); i++;
        details.add(i, urlaub1_ende); i++;
        details.add(i, urlaub1_temp); i++;

        details.add(i, " "); i++;
        details.add(i, urlaub2_start); i++;
        details.add(i, urlaub2_ende); i++;
        details.add(i, urlaub2_temp); i++;

        details.add(i, " "); i++;
        details.add(i, urlaub3_start); i++;
        details.add(i, urlaub3_ende); i++;
        details.add(i, urlaub3_temp); i++;

        details.add(i, " "); i++;
        details.add(i, urlaub4_start); i++;
        details.add(i, urlaub4_ende); i++;
        details.add(i, urlaub4_temp); i++;

        details.add(i, " "); i++;
        details.add(i, urlaub5_start); i++;
        details.add(i, urlaub5_ende); i++;
        details.add(i, urlaub5_temp); i++;

        details.add(i, " "); i++;
        details.add(i, urlaub6_start); i++;
        details.add(i, urlaub6_ende); i++;
        details.add(i, urlaub6_temp); i++;

        details.add(i, " "); i++;
        details.add(i, urlaub7_start); i++;
        details.add(i, urlaub7_ende); i++;
        details.add(i, urlaub7_temp); i++;

        details.add(i, " "); i++;
        details.add(i, urlaub8_start); i++;
        details.add(i, urlaub8_ende); i++;
        // No increment after the final element; i is not read again.
        details.add(i, urlaub8_temp);

        return details;
    }

    /**
     * Call getValues with the same flag. Only matching flags give arrays of equal, index-aligned
     * length: 85 entries with titel, 84 without.
     */
    public String[] getColumns(boolean isProfile) {
        if (isProfile) {
            return getProfileColumns();
        } else {
            return getSettingsColumns();
        }
    }

    private String[] getProfileColumns() {
        // Order must match getProfileValues element for element. It runs titel, three
        // temperatures, kindersicherung, start/end pairs 1 to 4 for each day Monday to Sunday,
        // then holidays 1 to 8. aktuelleTemperatur, datum and pin have no column.
        String[] columns = {"titel", "spartemp", "komforttemp", "offset", "kindersicherung",
                "startzeit_mo1", "endzeit_mo1", "startzeit_mo2", "endzeit_mo2", "startzeit_mo3",
                "endzeit_mo3", "startzeit_mo4", "endzeit_mo4",
                "startzeit_di1", "endzeit_di1", "startzeit_di2", "endzeit_di2", "startzeit_di3",
                "endzeit_di3", "startzeit_di4", "endzeit_di4",
                "startzeit_mi1", "endzeit_mi1", "startzeit_mi2", "endzeit_mi2", "startzeit_mi3",
                "endzeit_mi3", "startzeit_mi4", "endzeit_mi4",
                "startzeit_do1", "endzeit_do1", "startzeit_do2", "endzeit_do2", "startzeit_do3",
                "endzeit_do3", "startzeit_do4", "endzeit_do4",
                "startzeit_fr1", "endzeit_fr1", "startzeit_fr2", "endzeit_fr2", "startzeit_fr3",
                "endzeit_fr3", "startzeit_fr4", "endzeit_fr4",
                "startzeit_sa1", "endzeit_sa1", "startzeit_sa2", "endzeit_sa2", "startzeit_sa3",
                "endzeit_sa3", "startzeit_sa4", "endzeit_sa4",
                "startzeit_so1", "endzeit_so1", "startzeit_so2", "endzeit_so2", "startzeit_so3",
                "endzeit_so3", "startzeit_so4", "endzeit_so4",
                "urlaub1_start", "urlaub1_ende", "urlaub1_temp", "urlaub2_start", "urlaub2_ende",
                "urlaub2_temp", "urlaub3_start", "urlaub3_ende", "urlaub3_temp", "urlaub4_start",
                "urlaub4_ende", "urlaub4_temp", "urlaub5_start", "urlaub5_ende", "urlaub5_temp",
                "urlaub6_start", "urlaub6_ende", "urlaub6_temp", "urlaub7_start", "urlaub7_ende",
                "urlaub7_temp", "urlaub8_start", "urlaub8_ende", "urlaub8_temp"};
        return columns;
    }

    private String[] getSettingsColumns() {
        // Identical to getProfileColumns except that "titel" is left out. getSettingsValues leaves
        // out titel to keep the same index alignment.
        String[] columns = {"spartemp", "komforttemp", "offset", "kindersicherung",
                "startzeit_mo1", "endzeit_mo1", "startzeit_mo2", "endzeit_mo2", "startzeit_mo3",
                "endzeit_mo3", "startzeit_mo4", "endzeit_mo4",
                "startzeit_di1", "endzeit_di1", "startzeit_di2", "endzeit_di2", "startzeit_di3",
                "endzeit_di3", "startzeit_di4", "endzeit_di4",
                "startzeit_mi1", "endzeit_mi1", "startzeit_mi2", "endzeit_mi2", "startzeit_mi3",
                "endzeit_mi3", "startzeit_mi4", "endzeit_mi4",
                "startzeit_do1", "endzeit_do1", "startzeit_do2", "endzeit_do2", "startzeit_do3",
                "endzeit_do3", "startzeit_do4", "endzeit_do4",
                "startzeit_fr1", "endzeit_fr1", "startzeit_fr2", "endzeit_fr2", "startzeit_fr3",
                "endzeit_fr3", "startzeit_fr4", "endzeit_fr4",
                "startzeit_sa1", "endzeit_sa1", "startzeit_sa2", "endzeit_sa2", "startzeit_sa3",
                "endzeit_sa3", "startzeit_sa4", "endzeit_sa4",
                "startzeit_so1", "endzeit_so1", "startzeit_so2", "endzeit_so2", "startzeit_so3",
                "endzeit_so3", "startzeit_so4", "endzeit_so4",
                "urlaub1_start", "urlaub1_ende", "urlaub1_temp", "urlaub2_start", "urlaub2_ende",
                "urlaub2_temp", "urlaub3_start", "urlaub3_ende", "urlaub3_temp", "urlaub4_start",
                "urlaub4_ende", "urlaub4_temp", "urlaub5_start", "urlaub5_ende", "urlaub5_temp",
                "urlaub6_start", "urlaub6_ende", "urlaub6_temp", "urlaub7_start", "urlaub7_ende",
                "urlaub7_temp", "urlaub8_start", "urlaub8_ende", "urlaub8_temp"};
        return columns;
    }

    /**
     * Both value arrays call prepareStringForDatabase, which needs a non-null context and non-null
     * fields. A passing containsEmpty covers every field used here.
     */
    public String[] getValues(boolean isProfile) {
        if (isProfile) {
            return getProfileValues();
        } else {
            return getSettingsValues();
        }
    }

    private String[] getProfileValues() {
        // titel, kindersicherung and holiday start/end pass through unchanged; every temperature
        // and every daily time is stripped. Example: montag_start1 "06:30" becomes "0630" at index
        // 5, opposite column "startzeit_mo1".
        String[] values = {titel, prepareStringForDatabase(sparTemperatur), prepareStringForDatabase(komfortTemperatur), prepareStringForDatabase(offsetTemperatur),
                kindersicherung, prepareStringForDatabase(montag_start1), prepareStringForDatabase(montag_ende1),
                prepareStringForDatabase(montag_start2), prepareStringForDatabase(montag_ende2),
                prepareStringForDatabase(montag_start3), prepareStringForDatabase(montag_ende3),
                prepareStringForDatabase(montag_start4), prepareStringForDatabase(montag_ende4),
                prepareStringForDatabase(dienstag_start1), prepareStringForDatabase(dienstag_ende1),
                prepareStringForDatabase(dienstag_start2), prepareStringForDatabase(dienstag_ende2),
                prepareStringForDatabase(dienstag_start3), prepareStringForDatabase(dienstag_ende3),
                prepareStringForDatabase(dienstag_start4), prepareStringForDatabase(dienstag_ende4),
                prepareStringForDatabase(mittwoch_start1), prepareStringForDatabase(mittwoch_ende1),
                prepareStringForDatabase(mittwoch_start2), prepareStringForDatabase(mittwoch_ende2),
                prepareStringForDatabase(mittwoch_start3), prepareStringForDatabase(mittwoch_ende3),
                prepareStringForDatabase(mittwoch_start4), prepareStringForDatabase(mittwoch_ende4),
                prepareStringForDatabase(donnerstag_start1), prepareStringForDatabase(donnerstag_ende1),
                prepareStringForDatabase(donnerstag_start2), prepareStringForDatabase(donnerstag_ende2),
                prepareStringForDatabase(donnerstag_start3), prepareStringForDatabase(donnerstag_ende3),
                prepareStringForDatabase(donnerstag_start4), prepareStringForDatabase(donnerstag_ende4),
                prepareStringForDatabase(freitag_start1), prepareStringForDatabase(freitag_ende1),
                prepareStringForDatabase(freitag_start2), prepareStringForDatabase(freitag_ende2),
                prepareStringForDatabase(freitag_start3), prepareStringForDatabase(freitag_ende3),
                prepareStringForDatabase(freitag_start4), prepareStringForDatabase(freitag_ende4),
                prepareStringForDatabase(samstag_start1), prepareStringForDatabase(samstag_ende1),
                prepareStringForDatabase(samstag_start2), prepareStringForDatabase(samstag_ende2),
                prepareStringForDatabase(samstag_start3), prepareStringForDatabase(samstag_ende3),
                prepareStringForDatabase(samstag_start4), prepareStringForDatabase(samstag_ende4),
                prepareStringForDatabase(sonntag_start1), prepareStringForDatabase(sonntag_ende1),
                prepareStringForDatabase(sonntag_start2), prepareStringForDatabase(sonntag_ende2),
                prepareStringForDatabase(sonntag_start3), prepareStringForDatabase(sonntag_ende3),
                prepareStringForDatabase(sonntag_start4), prepareStringForDatabase(sonntag_ende4),
                urlaub1_start, urlaub1_ende, prepareStringForDatabase(urlaub1_temp),
                urlaub2_start, urlaub2_ende, prepareStringForDatabase(urlaub2_temp),
                urlaub3_start, urlaub3_ende, prepareStringForDatabase(urlaub3_temp),
                urlaub4_start, urlaub4_ende, prepareStringForDatabase(urlaub4_temp),
                urlaub5_start, urlaub5_ende, prepareStringForDatabase(urlaub5_temp),
                urlaub6_start, urlaub6_ende, prepareStringForDatabase(urlaub6_temp),
                urlaub7_start, urlaub7_ende, prepareStringForDatabase(urlaub7_temp),
                urlaub8_start, urlaub8_ende, prepareStringForDatabase(urlaub8_temp)};
        return values;
    }

    /**
     * Index i here holds what index i+1 holds in getProfileValues.
     */
    private String[] getSettingsValues() {
        // Same sequence as getProfileValues without titel, giving 84 values for the 84 columns of
        // getSettingsColumns.
        String[] values = {prepareStringForDatabase(sparTemperatur), prepareStringForDatabase(komfortTemperatur), prepareStringForDatabase(offsetTemperatur),
                kindersicherung, prepareStringForDatabase(montag_start1), prepareStringForDatabase(montag_ende1),
                prepareStringForDatabase(montag_start2), prepareStringForDatabase(montag_ende2),
                prepareStringForDatabase(montag_start3), prepareStringForDatabase(montag_ende3),
                prepareStringForDatabase(montag_start4), prepareStringForDatabase(montag_ende4),
                prepareStringForDatabase(dienstag_start1), prepareStringForDatabase(dienstag_ende1),
                prepareStringForDatabase(dienstag_start2), prepareStringForDatabase(dienstag_ende2),
                prepareStringForDatabase(dienstag_start3), prepareStringForDatabase(dienstag_ende3),
                prepareStringForDatabase(dienstag_start4), prepareStringForDatabase(dienstag_ende4),
                prepareStringForDatabase(mittwoch_start1), prepareStringForDatabase(mittwoch_ende1),
                prepareStringForDatabase(mittwoch_start2), prepareStringForDatabase(mittwoch_ende2),
                prepareStringForDatabase(mittwoch_start3), prepareStringForDatabase(mittwoch_ende3),
                prepareStringForDatabase(mittwoch_start4), prepareStringForDatabase(mittwoch_ende4),
                prepareStringForDatabase(donnerstag_start1), prepareStringForDatabase(donnerstag_ende1),
                prepareStringForDatabase(donnerstag_start2), prepareStringForDatabase(donnerstag_ende2),
                prepareStringForDatabase(donnerstag_start3), prepareStringForDatabase(donnerstag_ende3),
                prepareStringForDatabase(donnerstag_start4), prepareStringForDatabase(donnerstag_ende4),
                prepareStringForDatabase(freitag_start1), prepareStringForDatabase(freitag_ende1),
                prepareStringForDatabase(freitag_start2), prepareStringForDatabase(freitag_ende2),
                prepareStringForDatabase(freitag_start3), prepareStringForDatabase(freitag_ende3),
                prepareStringForDatabase(freitag_start4), prepareStringForDatabase(freitag_ende4),
                prepareStringForDatabase(samstag_start1), prepareStringForDatabase(samstag_ende1),
                prepareStringForDatabase(samstag_start2), prepareStringForDatabase(samstag_ende2),
                prepareStringForDatabase(samstag_start3), prepareStringForDatabase(samstag_ende3),
                prepareStringForDatabase(samstag_start4), prepareStringForDatabase(samstag_ende4),
                prepareStringForDatabase(sonntag_start1), prepareStringForDatabase(sonntag_ende1),
                prepareStringForDatabase(sonntag_start2), prepareStringForDatabase(sonntag_ende2),
                prepareStringForDatabase(sonntag_start3), prepareStringForDatabase(sonntag_ende3),
                prepareStringForDatabase(sonntag_start4), prepareStringForDatabase(sonntag_ende4),
                urlaub1_start, urlaub1_ende, prepareStringForDatabase(urlaub1_temp),
                urlaub2_start, urlaub2_ende, prepareStringForDatabase(urlaub2_temp),
                urlaub3_start, urlaub3_ende, prepareStringForDatabase(urlaub3_temp),
                urlaub4_start, urlaub4_ende, prepareStringForDatabase(urlaub4_temp),
                urlaub5_start, urlaub5_ende, prepareStringForDatabase(urlaub5_temp),
                urlaub6_start, urlaub6_ende, prepareStringForDatabase(urlaub6_temp),
                urlaub7_start, urlaub7_ende, prepareStringForDatabase(urlaub7_temp),
                urlaub8_start, urlaub8_ende, prepareStringForDatabase(urlaub8_temp)};
        return values;
    }

    /**
     * Removes every space, every occurrence of the string_gradCelsius resource text and every
     * colon. String.replace removes all matches, not just the first. A null argument throws
     * NullPointerException at the first replace. Example: "07:45" becomes "0745".
     */
    private String prepareStringForDatabase(String string) {
        string = string.replace(" ", "");
        string = string.replace(context.getString(R.string.string_gradCelsius), "");
        string = string.replace(":", "");
        return string;
    }

    /**
     * Writes one heating slot chosen by a key "header-item". The header is an uppercase section
     * title and the item a label such as setting_startzeit plus " 3", the same strings
     * rebuildEntries produces. Per-day headers are recognized when individuelleZeiten is true,
     * weekday/weekend headers when it is false. A key that matches nothing changes no field, yet
     * prepareToBeSaved still runs.
     */
    public void setTimeWithIntent (String intentString, String time) {
        // Because split uses "-", a resource label containing a hyphen would shift into the wrong
        // part. A key with no hyphen leaves a one-element array, and reading intent[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] intent = intentString.split("-");

        if (individuelleZeiten) {
            // Compared against the uppercased resource, the same form rebuildEntries gives its
            // headers, so a key built from those headers matches here.
            if (intent[0].equals(context.getString(R.string.setting_heizzeitMontag).toUpperCase())) {
                // Start is tested before end, each by prefix. The slot comes from the final
                // character: "1" to "4" map to slots 1 to 4, and any other ending leaves every
                // field unchanged.
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        montag_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        montag_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        montag_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        montag_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        montag_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        montag_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        montag_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        montag_ende4 = time;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitDienstag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        dienstag_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        dienstag_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        dienstag_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        dienstag_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        dienstag_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        dienstag_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        dienstag_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        dienstag_ende4 = time;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitMittwoch).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        mittwoch_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        mittwoch_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        mittwoch_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        mittwoch_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        mittwoch_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        mittwoch_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        mittwoch_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        mittwoch_ende4 = time;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        donnerstag_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        donnerstag_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        donnerstag_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        donnerstag_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        donnerstag_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        donnerstag_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        donnerstag_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        donnerstag_ende4 = time;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitFreitag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        freitag_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        freitag_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        freitag_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        freitag_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        freitag_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        freitag_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        freitag_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        freitag_ende4 = time;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitSamstag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        samstag_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        samstag_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        samstag_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        samstag_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        samstag_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        samstag_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        samstag_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        samstag_ende4 = time;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitSonntag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        sonntag_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        sonntag_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        sonntag_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        sonntag_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        sonntag_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        sonntag_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        sonntag_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        sonntag_ende4 = time;
                    }
                }
            }
        } else {    // Die Zeiten für Werktage und Wochenende werden erst beim speichern richtig gesetzt
            // Weekday header writes Monday's fields and weekend header writes Saturday's. Per-day
            // headers are not recognized in this mode, so a key naming, say, Wednesday changes
            // nothing.
            if (intent[0].equals(context.getString(R.string.setting_heizzeitWochentage).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        montag_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        montag_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        montag_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        montag_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        montag_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        montag_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        montag_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        montag_ende4 = time;
                    }
                }
            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitWochenende).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        samstag_start1 = time;
                    } else if (intent[1].endsWith("2")) {
                        samstag_start2 = time;
                    } else if (intent[1].endsWith("3")) {
                        samstag_start3 = time;
                    } else if (intent[1].endsWith("4")) {
                        samstag_start4 = time;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        samstag_ende1 = time;
                    } else if (intent[1].endsWith("2")) {
                        samstag_ende2 = time;
                    } else if (intent[1].endsWith("3")) {
                        samstag_ende3 = time;
                    } else if (intent[1].endsWith("4")) {
                        samstag_ende4 = time;
                    }
                }
            }
        }

        // Copies a new Monday or Saturday value to its mirrored days at once. When vierZeiten is
        // false, it also re-zeroes slots 3 and 4, discarding a time just written there.
        prepareToBeSaved();
    }

    /**
     * Reverse of setTimeWithIntent, with the same key format and the same mode dispatch. It
     * returns "" when no branch matches, including a per-day key while individuelleZeiten is
     * false. It does not call prepareToBeSaved, so the fields are read as they stand.
     */
    public String getTimeWithIntent(String intentString) {
        String[] intent = intentString.split("-");

        if (individuelleZeiten) {
            if (intent[0].equals(context.getString(R.string.setting_heizzeitMontag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return montag_start1;
                    } else if (intent[1].endsWith("2")) {
                        return montag_start2;
                    } else if (intent[1].endsWith("3")) {
                        return montag_start3;
                    } else if (intent[1].endsWith("4")) {
                        return montag_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return montag_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return montag_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return montag_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return montag_ende4;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitDienstag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return dienstag_start1;
                    } else if (intent[1].endsWith("2")) {
                        return dienstag_start2;
                    } else if (intent[1].endsWith("3")) {
                        return dienstag_start3;
                    } else if (intent[1].endsWith("4")) {
                        return dienstag_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return dienstag_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return dienstag_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return dienstag_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return dienstag_ende4;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitMittwoch).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return mittwoch_start1;
                    } else if (intent[1].endsWith("2")) {
                        return mittwoch_start2;
                    } else if (intent[1].endsWith("3")) {
                        return mittwoch_start3;
                    } else if (intent[1].endsWith("4")) {
                        return mittwoch_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return mittwoch_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return mittwoch_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return mittwoch_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return mittwoch_ende4;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return donnerstag_start1;
                    } else if (intent[1].endsWith("2")) {
                        return donnerstag_start2;
                    } else if (intent[1].endsWith("3")) {
                        return donnerstag_start3;
                    } else if (intent[1].endsWith("4")) {
                        return donnerstag_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return donnerstag_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return donnerstag_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return donnerstag_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return donnerstag_ende4;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitFreitag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return freitag_start1;
                    } else if (intent[1].endsWith("2")) {
                        return freitag_start2;
                    } else if (intent[1].endsWith("3")) {
                        return freitag_start3;
                    } else if (intent[1].endsWith("4")) {
                        return freitag_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return freitag_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return freitag_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return freitag_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return freitag_ende4;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitSamstag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return samstag_start1;
                    } else if (intent[1].endsWith("2")) {
                        return samstag_start2;
                    } else if (intent[1].endsWith("3")) {
                        return samstag_start3;
                    } else if (intent[1].endsWith("4")) {
                        return samstag_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return samstag_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return samstag_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return samstag_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return samstag_ende4;
                    }
                }

            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitSonntag).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return sonntag_start1;
                    } else if (intent[1].endsWith("2")) {
                        return sonntag_start2;
                    } else if (intent[1].endsWith("3")) {
                        return sonntag_start3;
                    } else if (intent[1].endsWith("4")) {
                        return sonntag_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return sonntag_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return sonntag_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return sonntag_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return sonntag_ende4;
                    }
                }
            }
        } else {    // Die Zeiten für Werktage und Wochenende werden erst beim speichern richtig gesetzt
            // Weekday header reads Monday and weekend header reads Saturday, the same fields
            // setTimeWithIntent writes in this mode.
            if (intent[0].equals(context.getString(R.string.setting_heizzeitWochentage).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return montag_start1;
                    } else if (intent[1].endsWith("2")) {
                        return montag_start2;
                    } else if (intent[1].endsWith("3")) {
                        return montag_start3;
                    } else if (intent[1].endsWith("4")) {
                        return montag_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return montag_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return montag_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return montag_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return montag_ende4;
                    }
                }
            } else if (intent[0].equals(context.getString(R.string.setting_heizzeitWochenende).toUpperCase())) {
                if (intent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (intent[1].endsWith("1")) {
                        return samstag_start1;
                    } else if (intent[1].endsWith("2")) {
                        return samstag_start2;
                    } else if (intent[1].endsWith("3")) {
                        return samstag_start3;
                    } else if (intent[1].endsWith("4")) {
                        return samstag_start4;
                    }

                } else if (intent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (intent[1].endsWith("1")) {
                        return samstag_ende1;
                    } else if (intent[1].endsWith("2")) {
                        return samstag_ende2;
                    } else if (intent[1].endsWith("3")) {
                        return samstag_ende3;
                    } else if (intent[1].endsWith("4")) {
                        return samstag_ende4;
                    }
                }
            }
        }

        // Fallback for any unmatched key. A matched but never-set slot instead returns null.
        return "";
    }

    /**
     * Sets a holiday start or end from a key "header-item". The final character of the header
     * picks period 1 to 8. The item must equal setting_startzeitpunkt or setting_endzeitpunkt
     * exactly; this is equals, not the prefix test used for heating slots. The value is stored
     * verbatim.
     */
    public void setDateTimeWithIntent (String intentString, String datetime) {
        String[] intent = intentString.split("-");

        // Only the final character is checked, so any header ending in "1" selects period 1
        // whatever text precedes it. The digits are tested in order 1 to 8, and each period header
        // ends in exactly one digit.
        if (intent[0].endsWith("1")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                urlaub1_start = datetime;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                urlaub1_ende = datetime;
            }
        } else if (intent[0].endsWith("2")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                urlaub2_start = datetime;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                urlaub2_ende = datetime;
            }
        } else if (intent[0].endsWith("3")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                urlaub3_start = datetime;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                urlaub3_ende = datetime;
            }
        } else if (intent[0].endsWith("4")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                urlaub4_start = datetime;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                urlaub4_ende = datetime;
            }
        } else if (intent[0].endsWith("5")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                urlaub5_start = datetime;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                urlaub5_ende = datetime;
            }
        } else if (intent[0].endsWith("6")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                urlaub6_start = datetime;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                urlaub6_ende = datetime;
            }
        } else if (intent[0].endsWith("7")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                urlaub7_start = datetime;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                urlaub7_ende = datetime;
            }
        } else if (intent[0].endsWith("8")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                urlaub8_start = datetime;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                urlaub8_ende = datetime;
            }
        }

        // Touches no holiday field; it only re-normalizes the heating slots, as the other
        // *WithIntent setters do.
        prepareToBeSaved();
    }

    /**
     * Mirror of setDateTimeWithIntent. It returns "" for an unknown key and null for a matched
     * field that was never set.
     */
    public String getDateTimeWithIntent(String intentString) {
        String[] intent = intentString.split("-");

        if (intent[0].endsWith("1")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                return urlaub1_start;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                return urlaub1_ende;
            }
        } else if (intent[0].endsWith("2")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                return urlaub2_start;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                return urlaub2_ende;
            }
        } else if (intent[0].endsWith("3")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                return urlaub3_start;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                return urlaub3_ende;
            }
        } else if (intent[0].endsWith("4")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                return urlaub4_start;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                return urlaub4_ende;
            }
        } else if (intent[0].endsWith("5")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                return urlaub5_start;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                return urlaub5_ende;
            }
        } else if (intent[0].endsWith("6")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                return urlaub6_start;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                return urlaub6_ende;
            }
        } else if (intent[0].endsWith("7")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                return urlaub7_start;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                return urlaub7_ende;
            }
        } else if (intent[0].endsWith("8")) {
            if (intent[1].equals(context.getString(R.string.setting_startzeitpunkt))) {
                return urlaub8_start;
            } else if (intent[1].equals(context.getString(R.string.setting_endzeitpunkt))) {
                return urlaub8_ende;
            }
        }

        // Also reached when the header digit matches but the item is neither start nor end label.
        return "";
    }

    /**
     * Sets one holiday temperature. The header's final digit picks the period, and the item must
     * equal setting_temperatur exactly, otherwise nothing is stored. The text is kept as given;
     * stripping happens only in getValues.
     */
    public void setTemperaturWithIntent(String intentString, String temperatur) {
        String[] intent = intentString.split("-");

        if (intent[0].endsWith("1")) {
            if (intent[1].equals(context.getString(R.string.setting_temperatur))) {
                urlaub1_temp = temperatur;
            }
        } else if (intent[0].endsWith("2")) {
            if (intent[1].equals(context.getString(R.string.setting_temperatur))) {
                urlaub2_temp = temperatur;}
        } else if (intent[0].endsWith("3")) {
            if (intent[1].equals(context.getString(R.string.setting_temperatur))) {
                urlaub3_temp = temperatur;
            }
        } else if (intent[0].endsWith("4")) {
            if (intent[1].equals(context.getString(R.string.setting_temperatur))) {
                    urlaub4_temp = temperatur;
            }
        } else if (intent[0].endsWith("5")) {
            if (intent[1].equals(context.getString(R.string.setting_temperatur))) {
                    urlaub5_temp = temperatur;
            }
        } else if (intent[0].endsWith("6")) {
            if (intent[1].equals(context.getString(R.string.setting_temperatur))) {
                urlaub6_temp = temperatur;
            }
        } else if (intent[0].endsWith("7")) {
            if (intent[1].equals(context.getString(R.string.setting_temperatur))) {
                urlaub7_temp = temperatur;
            }
        } else if (intent[0].endsWith("8")) {
            if (intent[1].equals(context.getString(R.string.setting_temperatur))) {
                urlaub8_temp = temperatur;
            }
        }

        // Same trailing normalization as the other *WithIntent setters; it has no bearing on
        // holiday temperatures.
        prepareToBeSaved();
    }

    /**
     * Makes the slots agree with the two flags, the inverse of the flag derivation in
     * containsEmpty. With vierZeiten false, slots 3 and 4 of every day become "00:00". With
     * individuelleZeiten false, Tuesday–Friday take Monday's values and Sunday takes Saturday's.
     * Repeated calls give the same result, and a false flag stays false if recomputed by the check
     * methods afterwards.
     */
    public void prepareToBeSaved() {
        if (!vierZeiten) {
            // Null slots are filled here too, so with vierZeiten false slots 3 and 4 are never
            // null after this call.
            montag_start3 = "00:00"; montag_start4 = "00:00"; montag_ende3 = "00:00"; montag_ende4 = "00:00";
            dienstag_start3 = "00:00"; dienstag_start4 = "00:00"; dienstag_ende3 = "00:00"; dienstag_ende4 = "00:00";
            mittwoch_start3 = "00:00"; mittwoch_start4 = "00:00"; mittwoch_ende3 = "00:00"; mittwoch_ende4 = "00:00";
            donnerstag_start3 = "00:00"; donnerstag_start4 = "00:00"; donnerstag_ende3 = "00:00"; donnerstag_ende4 = "00:00";
            freitag_start3 = "00:00"; freitag_start4 = "00:00"; freitag_ende3 = "00:00"; freitag_ende4 = "00:00";
            samstag_start3 = "00:00"; samstag_start4 = "00:00"; samstag_ende3 = "00:00"; samstag_ende4 = "00:00";
            sonntag_start3 = "00:00"; sonntag_start4 = "00:00"; sonntag_ende3 = "00:00"; sonntag_ende4 = "00:00";
        }
        // Only Monday and Saturday are sources; they are never overwritten here. Values written
        // directly into Tuesday–Friday or Sunday are lost in this mode. If Monday is still null,
        // the copies become null as well.
        if (!individuelleZeiten) {
            dienstag_start1 = montag_start1; dienstag_start2 = montag_start2; dienstag_start3 = montag_start3; dienstag_start4 = montag_start4;
            dienstag_ende1 = montag_ende1; dienstag_ende2 = montag_ende2; dienstag_ende3 = montag_ende3; dienstag_ende4 = montag_ende4;
            mittwoch_start1 = montag_start1; mittwoch_start2 = montag_start2; mittwoch_start3 = montag_start3; mittwoch_start4 = montag_start4;
            mittwoch_ende1 = montag_ende1; mittwoch_ende2 = montag_ende2; mittwoch_ende3 = montag_ende3; mittwoch_ende4 = montag_ende4;
            donnerstag_start1 = montag_start1; donnerstag_start2 = montag_start2; donnerstag_start3 = montag_start3; donnerstag_start4 = montag_start4;
            donnerstag_ende1 = montag_ende1; donnerstag_ende2 = montag_ende2; donnerstag_ende3 = montag_ende3; donnerstag_ende4 = montag_ende4;
            freitag_start1 = montag_start1; freitag_start2 = montag_start2; freitag_start3 = montag_start3; freitag_start4 = montag_start4;
            freitag_ende1 = montag_ende1; freitag_ende2 = montag_ende2; freitag_ende3 = montag_ende3; freitag_ende4 = montag_ende4;
            // Sunday is the only day fed from Saturday; the weekday copies end at Friday.
            sonntag_start1 = samstag_start1; sonntag_start2 = samstag_start2; sonntag_start3 = samstag_start3; sonntag_start4 = samstag_start4;
            sonntag_ende1 = samstag_ende1; sonntag_ende2 = samstag_ende2; sonntag_ende3 = samstag_ende3;  sonntag_ende4 = samstag_ende4;
        }
    }
}
