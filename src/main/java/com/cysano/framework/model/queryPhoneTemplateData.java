/*
 * Bundles three option lists (colour, memory and network) with a template list of
 * queryPhoneTemplateArray entries; each option entry is a name with a selected flag. The four
 * parts are set independently, so any of them may be null, and nothing here keeps the flags in
 * step with the template entries.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class queryPhoneTemplateData implements Serializable {

	private ThingDetailColor color;

	private ThingDetailMemory memory;

	private ThingDetailNetwork network;

	private queryPhoneTemplateTemplate template;

	public ThingDetailColor getColor() {
		return color;
	}

	public void setColor(ThingDetailColor color) {
		this.color = color;
	}

	public ThingDetailMemory getMemory() {
		return memory;
	}

	public void setMemory(ThingDetailMemory memory) {
		this.memory = memory;
	}

	public ThingDetailNetwork getNetwork() {
		return network;
	}

	public void setNetwork(ThingDetailNetwork network) {
		this.network = network;
	}

	public queryPhoneTemplateTemplate getTemplate() {
		return template;
	}

	public void setTemplate(queryPhoneTemplateTemplate template) {
		this.template = template;
	}
}
