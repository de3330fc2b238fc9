/*
 * Gson model with three serialized keys, controller, action and parameters, where parameters nests
 * a Parameters2 object; values go in only through setters and come out only through Gson
 * reflection or toString.
 */
package app.destination;

import com.google.gson.annotations.SerializedName;

 public class AddDestinationResponse{

   @SerializedName("controller")
	private String controller;

	@SerializedName("action")
	private String action;

	/**
	 * Serialized as a nested JSON object, not as a string.
	 */
	@SerializedName("parameters")
	private Parameters2 parameters;

	public void setAction(String action){
		this.action = action;
	}

	public void setController(String controller){
		this.controller = controller;
	}

	public void setParameters(Parameters2 parameters){
		this.parameters = parameters;
	}

	@Override
 	public String toString(){
		return 
			"AddDestinationResponse{" + 
			"controller = '" + controller + '\'' + 
			",action = '" + action + '\'' + 
			",parameters = '" + parameters + '\'' + 
			"}";
		}
}
