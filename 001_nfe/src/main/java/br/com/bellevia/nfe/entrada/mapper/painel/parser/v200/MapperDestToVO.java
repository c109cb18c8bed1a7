/*
 * Builds a DestVO from the recipient group of an NF-e, copying its identity, e-mail, registrations
 * and name, and delegating the address to MapperTEnderecoToVO. A null recipient returns null, and
 * any failure, including one from the address mapper, is logged and rethrown as
 * MapperExportacaoException under "DEST".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DestVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperDestToVO {

	private static Logger logger = Logger.getLogger(MapperDestToVO.class
			.getName());

	private MapperDestToVO() {

	}

	public static DestVO mapperDestToVO(TNFe.InfNFe.Dest dest)
			throws MapperExportacaoException {
		DestVO des;

		try {

			if (dest == null) {
				return null;

			} else {

				des = new DestVO();

				// Only one of CNPJ or CPF is copied: the CNPJ when ParserUtil.verificaSeCnpj
				// accepts it, otherwise the CPF.
				if (ParserUtil.verificaSeCnpj(dest.getCNPJ()))
					des.setCnpj(dest.getCNPJ());
				else
					des.setCpf(dest.getCPF());

				des.setEmail(dest.getEmail());
				des.setEnderDest(MapperTEnderecoToVO.mapperTEnderecoToVO(dest
						.getEnderDest()));
				des.setIe(dest.getIE());
				des.setIsuf(dest.getISUF());
				des.setxNome(dest.getXNome());

			}

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DEST"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("DEST"), e);
		}

		return des;
	}
}
