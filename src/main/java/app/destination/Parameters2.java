/*
 * Gson model for the parameters object of AddDestinationResponse, carrying contact, address,
 * coordinates, description and a jwtToken as JSON string fields. There are no getters, so values
 * leave the object through Gson reflection or toString.
 */
package app.destination;

import com.google.gson.annotations.SerializedName;

public class Parameters2{

	@SerializedName("contact_name")
	private String contactName;

	@SerializedName("address")
	private String address;

	/**
	 * Latitude and longitude are kept as strings, so Gson writes them as JSON strings, not
	 * numbers.
	 */
	@SerializedName("latitude")
	private String latitude;

	@SerializedName("description")
	private String description;

	/**
	 * The token travels inside the JSON body under the key jwtToken.
	 */
	@SerializedName("jwtToken")
	private String jwtToken;

	@SerializedName("contact_number")
	private String contactNumber;

	@SerializedName("longitude")
	private String longitude;

	@SerializedName("landmark")
	private String landmark;

	@SerializedName("building_no")
	private String buildingNo;

	@SerializedName("name")
	private String name;

	public void setAddress(String address){
		this.address = address;
	}

	public void setContactName(String contactName){
		this.contactName = contactName;
	}

	public void setContactNumber(String contactNumber){
		this.contactNumber = contactNumber;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setJwtToken(String jwtToken){
		this.jwtToken = jwtToken;
	}

	public void setLatitude(String latitude){
		this.latitude = latitude;
	}

	public void setLongitude(String longitude){
		this.longitude = longitude;
	}

	@Override
 	public String toString(){
		// The label reads Parameters and covers seven fields; landmark, building_no and name are
		// not printed.
		return 
			"Parameters{" +
			"contact_name = '" + contactName + '\'' + 
			",address = '" + address + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",description = '" + description + '\'' + 
			",jwtToken = '" + jwtToken + '\'' + 
			",contact_number = '" + contactNumber + '\'' + 
			",longitude = '" + longitude + '\'' + 
			"}";
		}
}
