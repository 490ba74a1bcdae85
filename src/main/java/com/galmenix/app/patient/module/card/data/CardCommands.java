/*
 * Defines the command strings that choose which card a chat message record is built into, and
 * gathers all seven of them in a single array.
 */
package com.galmenix.app.patient.module.card.data;

public class CardCommands {
    public static final String COMMAND_SUMMARY = "summaryByFam";
    public static final String COMMAND_BUY_DRUG = "buyDrugInformation";
    public static final String COMMAND_APPOINT_DOCTOR = "command_appoint_doctor";
    public static final String COMMAND_BRAIN_TASK = "command_baby_intelligence";
    public static final String COMMAND_PRODUCT_TIP = "commandProductTips";

    public static final String COMMAND_BRAIN_ONCE_SUMMARY = "babyBrainOnceSummary";
    public static final String COMMAND_BRAIN_SUMMARY = "babyBrainSummary";


    /**
     * A public, non-final array holding every constant above. The two brain summary commands are
     * listed separately here, although the parser sends both to one builder.
     */
    public static String[] COMMANDS = new String[]{COMMAND_SUMMARY, COMMAND_BUY_DRUG,
            COMMAND_APPOINT_DOCTOR, COMMAND_BRAIN_TASK, COMMAND_PRODUCT_TIP, COMMAND_BRAIN_ONCE_SUMMARY, COMMAND_BRAIN_SUMMARY};
}
